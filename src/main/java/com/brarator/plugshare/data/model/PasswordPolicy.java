/*
 * Pairs a label with a regex string, both read-only from outside.
 */
package com.brarator.plugshare.data.model;

public class PasswordPolicy {

	private String label;
	private String regex;

	public String getLabel() {
		return label;
	}

	public String getRegex() {
		return regex;
	}
}
