/*
 * Three public string constants, each holding a camel-case form of its own name, for other classes
 * to share.
 */
package kr.or.jalvania.app;

public class QuickstartPreferences {

    public static final String REGISTRATION_GENERATING = "registrationGenerating";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String REGISTRATION_READY = "registrationReady";
}
