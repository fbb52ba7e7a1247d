/*
 * The libraries the app credits in its licences dialog; each label is the library's attribution.
 */
package unnamed;

public enum LicenseType {
    EVENT_BUS("EventBus", "Copyright (C) 2012-2020 Markus Junginger, greenrobot", LicenseName.APACHE, "https://github.com/greenrobot/EventBus"),
    RIPPLE_BG("Android Ripple Background", "Copyright (C) 2015 skyfishjy", LicenseName.MIT, "https://github.com/skyfishjy/android-ripple-background"),
    IMAGE_LOADER("Universal Image Loader", "Copyright 2011-2015 Sergey Tarasevich", LicenseName.APACHE, "https://github.com/nostra13/Android-Universal-Image-Loader"),
    COMMON_IO("Apache Commons IO", "Copyright 2002-2023 The Apache Software Foundation", LicenseName.APACHE, "https://commons.apache.org/proper/commons-io/"),
    SIDING_LAYER("SlidingLayer", "Copyright 2013 6 Wunderkinder GmbH", LicenseName.APACHE, "https://github.com/6wunderkinder/android-sliding-layer-lib"),
    SHOWCASE_VIEW("ShowcaseView", "Copyright 2014 Alex Curran", LicenseName.APACHE, "https://github.com/amlcurran/ShowcaseView"),
    PERMISSION("EasyPermissions", "Copyright 2017 Google", LicenseName.APACHE, "https://github.com/googlesamples/easypermissions"),
    RINGDROID("Ringdroid", "Copyright (C) 2008 Google Inc.", LicenseName.APACHE, "https://github.com/google/ringdroid"),
    UCROP("uCrop", "Copyright 2017 Yalantis", LicenseName.APACHE, "https://github.com/Yalantis/uCrop"),
    RIPPLE("RippleEffect", "Copyright (c) 2014 Robin Chutaux", LicenseName.MIT, "https://github.com/traex/RippleEffect"),
    FFMPEG("FFmpeg", "Copyright (c) the FFmpeg developers", LicenseName.LGPL_2_1, "https://ffmpeg.org"),
    LIBDAV1D("dav1d", "Copyright (c) 2018 VideoLAN and dav1d authors", LicenseName.BSD_2, "https://code.videolan.org/videolan/dav1d"),
    TAGLIB("TagLib", "Copyright (C) 2002-2023 Scott Wheeler and the TagLib authors", LicenseName.LGPL_2_1, "https://taglib.org"),
    LIBMP3LAME("LAME", "Copyright (c) 1999-2017 the LAME project", LicenseName.LGPL_2_1, "https://lame.sourceforge.io"),
    WAVELOADINGVIEW("WaveLoadingView", "Copyright 2016 tangqi92", LicenseName.APACHE, "https://github.com/tangqi92/WaveLoadingView"),
    ANDROID("The Android Open Source Project", "Copyright (C) The Android Open Source Project", LicenseName.APACHE, "https://source.android.com");

    public final AttributionEntry label;

    LicenseType(String name, String copyright, LicenseName license, String url) {
        this.label = new AttributionEntry(name, copyright, license.label, url);
    }
}
