/*
 * Declares an empty final class with no fields or methods.
 */
package com.quaderix.plugshare.ui.survey;

public final class EmptySurveyHolder {}
