package com.quaderix.plugshare.mobile.designsystem;

public final class R {

    private R() {}

    public static final class color {

        private color() {}

        public static int md_theme_background = 2131100883;

        public static int md_theme_background_highContrast = 2131100884;

        public static int md_theme_background_mediumContrast = 2131100885;

        public static int md_theme_error = 2131100886;

        public static int md_theme_errorContainer = 2131100887;

        public static int md_theme_errorContainer_highContrast = 2131100888;

        public static int md_theme_errorContainer_mediumContrast = 2131100889;

        public static int md_theme_error_highContrast = 2131100890;

        public static int md_theme_error_mediumContrast = 2131100891;

        public static int md_theme_inverseOnSurface = 2131100892;

        public static int md_theme_inverseOnSurface_highContrast = 2131100893;

        public static int md_theme_inverseOnSurface_mediumContrast = 2131100894;

        public static int md_theme_inversePrimary = 2131100895;

        public static int md_theme_inversePrimary_highContrast = 2131100896;

        public static int md_theme_inversePrimary_mediumContrast = 2131100897;

        public static int md_theme_inverseSurface = 2131100898;

        public static int md_theme_inverseSurface_highContrast = 2131100899;

        public static int md_theme_inverseSurface_mediumContrast = 2131100900;

        public static int md_theme_onBackground = 2131100901;

        public static int md_theme_onBackground_highContrast = 2131100902;

        public static int md_theme_onBackground_mediumContrast = 2131100903;

        public static int md_theme_onError = 2131100904;

        public static int md_theme_onErrorContainer = 2131100905;

        public static int md_theme_onErrorContainer_highContrast = 2131100906;

        public static int md_theme_onErrorContainer_mediumContrast = 2131100907;

        public static int md_theme_onError_highContrast = 2131100908;

        public static int md_theme_onError_mediumContrast = 2131100909;

        public static int md_theme_onPrimary = 2131100910;

        public static int md_theme_onPrimaryContainer = 2131100911;

        public static int md_theme_onPrimaryContainer_highContrast = 2131100912;

        public static int md_theme_onPrimaryContainer_mediumContrast = 2131100913;

        public static int md_theme_onPrimaryFixed = 2131100914;

        public static int md_theme_onPrimaryFixedVariant = 2131100915;

        public static int md_theme_onPrimaryFixedVariant_highContrast = 2131100916;

        public static int md_theme_onPrimaryFixedVariant_mediumContrast = 2131100917;

        public static int md_theme_onPrimaryFixed_highContrast = 2131100918;

        public static int md_theme_onPrimaryFixed_mediumContrast = 2131100919;

        public static int md_theme_onPrimary_highContrast = 2131100920;

        public static int md_theme_onPrimary_mediumContrast = 2131100921;

        public static int md_theme_onSecondary = 2131100922;

        public static int md_theme_onSecondaryContainer = 2131100923;

        public static int md_theme_onSecondaryContainer_highContrast = 2131100924;

        public static int md_theme_onSecondaryContainer_mediumContrast = 2131100925;

        public static int md_theme_onSecondaryFixed = 2131100926;

        public static int md_theme_onSecondaryFixedVariant = 2131100927;

        public static int md_theme_onSecondaryFixedVariant_highContrast = 2131100928;

        public static int md_theme_onSecondaryFixedVariant_mediumContrast = 2131100929;

        public static int md_theme_onSecondaryFixed_highContrast = 2131100930;

        public static int md_theme_onSecondaryFixed_mediumContrast = 2131100931;

        public static int md_theme_onSecondary_highContrast = 2131100932;

        public static int md_theme_onSecondary_mediumContrast = 2131100933;

        public static int md_theme_onSurface = 2131100934;

        public static int md_theme_onSurfaceVariant = 2131100935;

        public static int md_theme_onSurfaceVariant_highContrast = 2131100936;

        public static int md_theme_onSurfaceVariant_mediumContrast = 2131100937;

        public static int md_theme_onSurface_highContrast = 2131100938;

        public static int md_theme_onSurface_mediumContrast = 2131100939;

        public static int md_theme_onTertiary = 2131100940;

        public static int md_theme_onTertiaryContainer = 2131100941;

        public static int md_theme_onTertiaryContainer_highContrast = 2131100942;

        public static int md_theme_onTertiaryContainer_mediumContrast = 2131100943;

        public static int md_theme_onTertiaryFixed = 2131100944;

        public static int md_theme_onTertiaryFixedVariant = 2131100945;

        public static int md_theme_onTertiaryFixedVariant_highContrast = 2131100946;

        public static int md_theme_onTertiaryFixedVariant_mediumContrast = 2131100947;

        public static int md_theme_onTertiaryFixed_highContrast = 2131100948;

        public static int md_theme_onTertiaryFixed_mediumContrast = 2131100949;

        public static int md_theme_onTertiary_highContrast = 2131100950;

        public static int md_theme_onTertiary_mediumContrast = 2131100951;

        public static int md_theme_outline = 2131100952;

        public static int md_theme_outlineVariant = 2131100953;

        public static int md_theme_outlineVariant_highContrast = 2131100954;

        public static int md_theme_outlineVariant_mediumContrast = 2131100955;

        public static int md_theme_outline_highContrast = 2131100956;

        public static int md_theme_outline_mediumContrast = 2131100957;

        public static int md_theme_primary = 2131100958;

        public static int md_theme_primaryContainer = 2131100959;

        public static int md_theme_primaryContainer_highContrast = 2131100960;

        public static int md_theme_primaryContainer_mediumContrast = 2131100961;

        public static int md_theme_primaryFixed = 2131100962;

        public static int md_theme_primaryFixedDim = 2131100963;

        public static int md_theme_primaryFixedDim_highContrast = 2131100964;

        public static int md_theme_primaryFixedDim_mediumContrast = 2131100965;

        public static int md_theme_primaryFixed_highContrast = 2131100966;

        public static int md_theme_primaryFixed_mediumContrast = 2131100967;

        public static int md_theme_primary_highContrast = 2131100968;

        public static int md_theme_primary_mediumContrast = 2131100969;

        public static int md_theme_scrim = 2131100970;

        public static int md_theme_scrim_highContrast = 2131100971;

        public static int md_theme_scrim_mediumContrast = 2131100972;

        public static int md_theme_secondary = 2131100973;

        public static int md_theme_secondaryContainer = 2131100974;

        public static int md_theme_secondaryContainer_highContrast = 2131100975;

        public static int md_theme_secondaryContainer_mediumContrast = 2131100976;

        public static int md_theme_secondaryFixed = 2131100977;

        public static int md_theme_secondaryFixedDim = 2131100978;

        public static int md_theme_secondaryFixedDim_highContrast = 2131100979;

        public static int md_theme_secondaryFixedDim_mediumContrast = 2131100980;

        public static int md_theme_secondaryFixed_highContrast = 2131100981;

        public static int md_theme_secondaryFixed_mediumContrast = 2131100982;

        public static int md_theme_secondary_highContrast = 2131100983;

        public static int md_theme_secondary_mediumContrast = 2131100984;

        public static int md_theme_surface = 2131100985;

        public static int md_theme_surfaceBright = 2131100986;

        public static int md_theme_surfaceBright_highContrast = 2131100987;

        public static int md_theme_surfaceBright_mediumContrast = 2131100988;

        public static int md_theme_surfaceContainer = 2131100989;

        public static int md_theme_surfaceContainerHigh = 2131100990;

        public static int md_theme_surfaceContainerHigh_highContrast = 2131100991;

        public static int md_theme_surfaceContainerHigh_mediumContrast = 2131100992;

        public static int md_theme_surfaceContainerHighest = 2131100993;

        public static int md_theme_surfaceContainerHighest_highContrast = 2131100994;

        public static int md_theme_surfaceContainerHighest_mediumContrast = 2131100995;

        public static int md_theme_surfaceContainerLow = 2131100996;

        public static int md_theme_surfaceContainerLow_highContrast = 2131100997;

        public static int md_theme_surfaceContainerLow_mediumContrast = 2131100998;

        public static int md_theme_surfaceContainerLowest = 2131100999;

        public static int md_theme_surfaceContainerLowest_highContrast = 2131101000;

        public static int md_theme_surfaceContainerLowest_mediumContrast = 2131101001;

        public static int md_theme_surfaceContainer_highContrast = 2131101002;

        public static int md_theme_surfaceContainer_mediumContrast = 2131101003;

        public static int md_theme_surfaceDim = 2131101004;

        public static int md_theme_surfaceDim_highContrast = 2131101005;

        public static int md_theme_surfaceDim_mediumContrast = 2131101006;

        public static int md_theme_surfaceVariant = 2131101007;

        public static int md_theme_surfaceVariant_highContrast = 2131101008;

        public static int md_theme_surfaceVariant_mediumContrast = 2131101009;

        public static int md_theme_surface_highContrast = 2131101010;

        public static int md_theme_surface_mediumContrast = 2131101011;

        public static int md_theme_tertiary = 2131101012;

        public static int md_theme_tertiaryContainer = 2131101013;

        public static int md_theme_tertiaryContainer_highContrast = 2131101014;

        public static int md_theme_tertiaryContainer_mediumContrast = 2131101015;

        public static int md_theme_tertiaryFixed = 2131101016;

        public static int md_theme_tertiaryFixedDim = 2131101017;

        public static int md_theme_tertiaryFixedDim_highContrast = 2131101018;

        public static int md_theme_tertiaryFixedDim_mediumContrast = 2131101019;

        public static int md_theme_tertiaryFixed_highContrast = 2131101020;

        public static int md_theme_tertiaryFixed_mediumContrast = 2131101021;

        public static int md_theme_tertiary_highContrast = 2131101022;

        public static int md_theme_tertiary_mediumContrast = 2131101023;
    }

    public static final class style {

        private style() {}

        public static int ThemeOverlay_PlugShare_HighContrast = 2132149364;

        public static int ThemeOverlay_PlugShare_MediumContrast = 2132149365;

        public static int Theme_PlugShare_M3 = 2132149237;

        public static int Widget_PlugShare_Toolbar_M3 = 2132149789;
    }
}
