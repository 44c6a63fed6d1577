package com.welretia.sdk;

/**
 * The SDK's parameters, handed to each plug-in on init.
 */
public class SDKParams {
}
