// Stand-in for the host: holds no licence.
package com.fenvoza.framework.security;

public class LicenseInfo {
	public static boolean isFrontDeployLicense = false;
}
