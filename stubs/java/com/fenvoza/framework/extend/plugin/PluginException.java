// Stand-in for the host.
package com.fenvoza.framework.extend.plugin;

public class PluginException extends Exception {
	private static final long serialVersionUID = 1L;
}
