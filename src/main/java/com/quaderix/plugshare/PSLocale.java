/*
 * Keeps a fixed table of region codes paired with display names, and looks up a name by code with
 * a linear scan over that table. The entries are shared static instances, so calling a setter on
 * one changes what every later lookup sees.
 */
package com.quaderix.plugshare;

public class PSLocale {

    public static final PSLocale[] LOCALES = {
            new PSLocale("US", "North America"),
            new PSLocale("UK", "United Kingdom / Ireland"),
            new PSLocale("EU", "Europe"),
            new PSLocale("AU", "Oceania"),
            new PSLocale("JP", "Japan"),
            new PSLocale("WW", "World")
    };

    /**
     * The match is exact and case-sensitive, so "us" finds nothing. A null identifier also finds
     * nothing and returns null rather than throwing.
     */
    public static String getLocaleName(String identifier) {
        for (PSLocale locale: LOCALES) {
            if (locale.getIdentifier().equals(identifier)) {
                return locale.getName();
            }
        }
        return null;
    }

    private String mIdentifier;
    private String mName;

    public PSLocale(String identifier, String name) {
        mIdentifier = identifier;
        mName = name;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getName() {
        return mName;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public void setName(String name) {
        mName = name;
    }
}
