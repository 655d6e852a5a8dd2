/*
 * Holds the client ID constant shared through the interfaces package.
 */
package com.melsavan.interfaces;

public class OvConstants {
    public static final String CONFIG_CLIENT_ID = "YOUR_CLIENT_ID";
}
