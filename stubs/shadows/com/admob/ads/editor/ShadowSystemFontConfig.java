/*
 * Stand-in for the device's font configuration files: the host has no /system/etc/fonts.xml or
 * /system/fonts, so load() reads Robolectric's own font set (native graphics mode: the fonts.xml
 * and font files it unpacks to robolectric.nativeruntime.fontdir, which its SystemFonts shadow
 * uses for the framework) through the class's own parser.
 */
package com.admob.ads.editor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xmlpull.v1.XmlPullParserException;

@Implements(className = "com.admob.ads.editor.SystemFontConfig", isInAndroidSdk = false)
public class ShadowSystemFontConfig {

    @Implementation
    protected static SystemFontConfig load() throws IOException {
        String dir = System.getProperty("robolectric.nativeruntime.fontdir");
        File xml = dir == null ? null : new File(dir, "fonts.xml");
        if (xml == null || !xml.canRead()) throw new IOException("no readable font configuration");
        try (InputStream in = new FileInputStream(xml)) {
            SystemFontConfig config = SystemFontConfig.parse(in, name -> {
                File file = new File(dir, name);
                return file.canRead() ? file.getPath() : null;
            });
            if (config.named("sans-serif") != null) return config;
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
        throw new IOException("no readable font configuration");
    }
}
