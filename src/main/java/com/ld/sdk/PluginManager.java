/*
 * Singleton that reads plugin/plugin_config.xml from assets and instantiates the class it names.
 * loadPluginConfig must run first: it parses the file into config, and createPluginInstance
 * returns null until config holds a class name. Parsing keeps only the first plugin element,
 * taking its first attribute as the class name and its second as the supported plugin.
 */
package com.ld.sdk;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginManager {
    private PluginConfig config;
    private static PluginManager instance;

    private PluginManager() {
    }

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }

        return instance;
    }

    /**
     * Reads an asset as text, returning null on any read failure. Lines are joined without
     * separators, so line breaks are dropped before parsing.
     */
    private static String readAssetText(Context context, String path) {
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;

        String text;
        try {
            streamReader = new InputStreamReader(context.getAssets().open(path));
            bufferedReader = new BufferedReader(streamReader);
            StringBuilder builder = new StringBuilder();

            String line;
            while((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }

            text = builder.toString();
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            text = null;
        } finally {
            // Both readers are closed whether or not reading succeeded; a failed close is only
            // logged.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                    bufferedReader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (streamReader != null) {
                try {
                    streamReader.close();
                    streamReader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return text;
    }

    /**
     * Loads the configured class by name and calls its no-argument constructor. A missing config,
     * unknown class or failing constructor yields null.
     */
    public Object createPluginInstance(Context context) {
        Class pluginClass = null;
        // Breaking out of this labelled block skips instantiation and falls through to return
        // null.
        create: {
            try {
                if (this.config == null || this.config.pluginName == null) {
                    break create;
                }

                pluginClass = Class.forName(this.config.pluginName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            try {
                return pluginClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Returns whether a plugin element was found; a failed load replaces any earlier config with
     * null.
     */
    public boolean loadPluginConfig(Context context) {
        this.config = this.parsePluginConfig(context, "plugin/plugin_config.xml");
        return this.config != null;
    }

    public PluginConfig parsePluginConfig(Context context, String path) {
        String xml = readAssetText(context, path);
        if (xml == null) {
            Log.e("LdMgUtil", "fail to load xml, " + path);
            return null;
        } else {
            XmlPullParser parser = Xml.newPullParser();

            PluginConfig pluginConfig;
            int eventType;
            try {
                parser.setInput(new StringReader(xml));
                eventType = parser.getEventType();

                // Scans events until the first plugin start tag and returns at once; other tags
                // are skipped.
                while(eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tagName = parser.getName();
                            if ("plugin".equals(tagName)) {
                                pluginConfig = new PluginConfig(this);
                                // Attributes are read by position, not by name, so their order in
                                // the XML matters.
                                pluginConfig.pluginName = parser.getAttributeValue(0);
                                pluginConfig.supportedPlugin = parser.getAttributeValue(1);
                                Log.d("LdMgUtil", "Curr Supported Plugin: " + pluginConfig.supportedPlugin + "; pluginName:" + pluginConfig.pluginName);
                                return pluginConfig;
                            }
                            break;
                        default:
                            break;
                    }

                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                // Malformed XML or a read error yields null.
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // Reached when the document has no plugin element.
            return null;
        }
    }
}
