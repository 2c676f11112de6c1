/*
 * Two string fields that stay null until the code reading the config fills them in.
 */
package com.ld.sdk;

/**
 * The first plugin tag of assets/plugin/plugin_config.xml: the ISdkApi class to use and the plugin
 * it supports.
 */
class PluginConfig {
    String pluginName;
    String supportedPlugin;

    PluginConfig(PluginManager manager) {
    }
}
