package com.quaderix.plugshare.core.data.model;

/**
 * Defines a password policy: a label and the regex passwords must match.
 */
public class PasswordPolicy {

    private String label;

    private String regex;

    /**
     * Nothing in this class assigns either field, so both getters may return null.
     */
    public String getLabel() {
        return label;
    }

    public String getRegex() {
        return regex;
    }
}
