/*
 * Holds one int constant per named attribute, for code that needs these ids by name. The names are
 * sorted in case-sensitive character order, and the values rise with them. The values leave gaps,
 * so an id cannot be found by adding an offset to another.
 */
package resources.attrs;

/**
 * Attribute resource ids.
 */
public final class AttrIds {
    /**
     * Each field is a compile-time constant. Java copies its value into every class that uses it,
     * so changing a number here only reaches those classes when they are recompiled. The same
     * property lets these fields serve as switch case labels.
     */
    public static final int actionBarDivider = 2130968576;
    public static final int actionBarItemBackground = 2130968577;
    public static final int actionBarPopupTheme = 2130968578;
    public static final int actionBarSize = 2130968579;
    public static final int actionBarSplitStyle = 2130968580;
    public static final int actionBarStyle = 2130968581;
    public static final int actionBarTabBarStyle = 2130968582;
    public static final int actionBarTabStyle = 2130968583;
    public static final int actionBarTabTextStyle = 2130968584;
    public static final int actionBarTheme = 2130968585;
    public static final int actionBarWidgetTheme = 2130968586;
    public static final int actionButtonStyle = 2130968587;
    public static final int actionDropDownStyle = 2130968588;
    public static final int actionLayout = 2130968589;
    public static final int actionMenuTextAppearance = 2130968590;
    public static final int actionMenuTextColor = 2130968591;
    public static final int actionModeBackground = 2130968592;
    public static final int actionModeCloseButtonStyle = 2130968593;
    public static final int actionModeCloseDrawable = 2130968594;
    public static final int actionModeCopyDrawable = 2130968595;
    public static final int actionModeCutDrawable = 2130968596;
    public static final int actionModeFindDrawable = 2130968597;
    public static final int actionModePasteDrawable = 2130968598;
    public static final int actionModePopupWindowStyle = 2130968599;
    public static final int actionModeSelectAllDrawable = 2130968600;
    public static final int actionModeShareDrawable = 2130968601;
    public static final int actionModeSplitBackground = 2130968602;
    public static final int actionModeStyle = 2130968603;
    public static final int actionModeWebSearchDrawable = 2130968604;
    public static final int actionOverflowButtonStyle = 2130968605;
    public static final int actionOverflowMenuStyle = 2130968606;
    public static final int actionProviderClass = 2130968607;
    /**
     * The value 2130968608 is skipped between actionProviderClass (2130968607) and actionViewClass
     * (2130968609). Code that walks the ids by adding 1 would reach a number that no field in this
     * class holds.
     */
    public static final int actionViewClass = 2130968609;
    public static final int activityChooserViewStyle = 2130968610;
    /**
     * The ids jump from 2130968610 to 2130968615 here, a gap of four unused numbers.
     */
    public static final int alertDialogButtonGroupStyle = 2130968615;
    public static final int alertDialogCenterButtons = 2130968616;
    public static final int alertDialogStyle = 2130968617;
    public static final int alertDialogTheme = 2130968618;
    public static final int allowStacking = 2130968622;
    public static final int alpha = 2130968623;
    public static final int alphabeticModifiers = 2130968624;
    public static final int arrowHeadLength = 2130968627;
    public static final int arrowShaftLength = 2130968628;
    public static final int autoCompleteTextViewStyle = 2130968629;
    public static final int autoSizeMaxTextSize = 2130968630;
    public static final int autoSizeMinTextSize = 2130968631;
    public static final int autoSizePresetSizes = 2130968632;
    public static final int autoSizeStepGranularity = 2130968633;
    public static final int autoSizeTextType = 2130968634;
    public static final int background = 2130968635;
    /**
     * background is 2130968635 and backgroundSplit is 2130968642, so six numbers in between have
     * no field.
     */
    public static final int backgroundSplit = 2130968642;
    public static final int backgroundStacked = 2130968643;
    public static final int backgroundTint = 2130968644;
    public static final int backgroundTintMode = 2130968645;
    public static final int barLength = 2130968649;
    public static final int borderlessButtonStyle = 2130968666;
    public static final int buttonBarButtonStyle = 2130968681;
    public static final int buttonBarNegativeButtonStyle = 2130968682;
    public static final int buttonBarNeutralButtonStyle = 2130968683;
    public static final int buttonBarPositiveButtonStyle = 2130968684;
    public static final int buttonBarStyle = 2130968685;
    public static final int buttonCompat = 2130968686;
    public static final int buttonGravity = 2130968687;
    public static final int buttonIconDimen = 2130968688;
    public static final int buttonPanelSideLayout = 2130968689;
    public static final int buttonStyle = 2130968691;
    public static final int buttonStyleSmall = 2130968692;
    public static final int buttonTint = 2130968693;
    public static final int buttonTintMode = 2130968694;
    public static final int checkboxStyle = 2130968707;
    public static final int checkedTextViewStyle = 2130968714;
    public static final int closeIcon = 2130968736;
    public static final int closeItemLayout = 2130968743;
    public static final int collapseContentDescription = 2130968744;
    public static final int collapseIcon = 2130968745;
    /**
     * color is 2130968748 and colorAccent is 2130968749. Both are sorted by the shared prefix, so
     * the shorter name comes first.
     */
    public static final int color = 2130968748;
    public static final int colorAccent = 2130968749;
    public static final int colorBackgroundFloating = 2130968750;
    public static final int colorButtonNormal = 2130968751;
    public static final int colorControlActivated = 2130968752;
    public static final int colorControlHighlight = 2130968753;
    public static final int colorControlNormal = 2130968754;
    public static final int colorError = 2130968755;
    public static final int colorPrimary = 2130968762;
    public static final int colorPrimaryDark = 2130968763;
    public static final int colorSwitchThumbNormal = 2130968770;
    public static final int commitIcon = 2130968771;
    public static final int contentDescription = 2130968775;
    public static final int contentInsetEnd = 2130968776;
    public static final int contentInsetEndWithActions = 2130968777;
    public static final int contentInsetLeft = 2130968778;
    public static final int contentInsetRight = 2130968779;
    public static final int contentInsetStart = 2130968780;
    public static final int contentInsetStartWithNavigation = 2130968781;
    public static final int controlBackground = 2130968788;
    public static final int customNavigationLayout = 2130968807;
    public static final int defaultQueryHint = 2130968812;
    public static final int dialogCornerRadius = 2130968815;
    public static final int dialogPreferredPadding = 2130968820;
    public static final int dialogTheme = 2130968821;
    public static final int displayOptions = 2130968824;
    public static final int divider = 2130968825;
    public static final int dividerHorizontal = 2130968826;
    public static final int dividerPadding = 2130968827;
    public static final int dividerVertical = 2130968828;
    public static final int drawableBottomCompat = 2130968829;
    public static final int drawableEndCompat = 2130968830;
    public static final int drawableLeftCompat = 2130968831;
    public static final int drawableRightCompat = 2130968832;
    public static final int drawableSize = 2130968833;
    public static final int drawableStartCompat = 2130968834;
    public static final int drawableTint = 2130968835;
    public static final int drawableTintMode = 2130968836;
    public static final int drawableTopCompat = 2130968837;
    public static final int drawerArrowStyle = 2130968838;
    public static final int dropDownListViewStyle = 2130968839;
    /**
     * dropdownListPreferredItemHeight (2130968840) comes after dropDownListViewStyle (2130968839)
     * because the order is case-sensitive: the uppercase 'D' sorts before the lowercase 'd'.
     */
    public static final int dropdownListPreferredItemHeight = 2130968840;
    public static final int editTextBackground = 2130968842;
    public static final int editTextColor = 2130968843;
    public static final int editTextStyle = 2130968845;
    public static final int elevation = 2130968846;
    public static final int expandActivityOverflowButtonDrawable = 2130968869;
    public static final int firstBaselineToTopHeight = 2130968892;
    public static final int font = 2130968894;
    public static final int fontFamily = 2130968895;
    public static final int fontProviderAuthority = 2130968896;
    public static final int fontProviderCerts = 2130968897;
    public static final int fontProviderFetchStrategy = 2130968898;
    public static final int fontProviderFetchTimeout = 2130968899;
    public static final int fontProviderPackage = 2130968900;
    public static final int fontProviderQuery = 2130968901;
    public static final int fontStyle = 2130968902;
    public static final int fontVariationSettings = 2130968903;
    public static final int fontWeight = 2130968904;
    public static final int gapBetweenBars = 2130968907;
    public static final int goIcon = 2130968908;
    public static final int height = 2130968910;
    public static final int hideOnContentScroll = 2130968916;
    public static final int homeAsUpIndicator = 2130968922;
    public static final int homeLayout = 2130968923;
    public static final int icon = 2130968937;
    public static final int iconTint = 2130968944;
    public static final int iconTintMode = 2130968945;
    /**
     * iconifiedByDefault (2130968946) follows iconTintMode (2130968945) for the same reason: the
     * uppercase 'T' sorts before the lowercase 'i'.
     */
    public static final int iconifiedByDefault = 2130968946;
    public static final int imageButtonStyle = 2130968949;
    public static final int indeterminateProgressStyle = 2130968950;
    public static final int initialActivityCount = 2130968951;
    public static final int isLightTheme = 2130968954;
    public static final int itemPadding = 2130968965;
    public static final int lastBaselineToBottomHeight = 2130968984;
    public static final int layout = 2130968985;
    /**
     * This is the widest gap in the table. layout is 2130968985 and lineHeight is 2130969049, a
     * difference of 64.
     */
    public static final int lineHeight = 2130969049;
    public static final int listChoiceBackgroundIndicator = 2130969051;
    public static final int listChoiceIndicatorMultipleAnimated = 2130969052;
    public static final int listChoiceIndicatorSingleAnimated = 2130969053;
    public static final int listDividerAlertDialog = 2130969054;
    public static final int listItemLayout = 2130969055;
    public static final int listLayout = 2130969056;
    public static final int listMenuViewStyle = 2130969057;
    public static final int listPopupWindowStyle = 2130969058;
    public static final int listPreferredItemHeight = 2130969059;
    public static final int listPreferredItemHeightLarge = 2130969060;
    public static final int listPreferredItemHeightSmall = 2130969061;
    public static final int listPreferredItemPaddingEnd = 2130969062;
    public static final int listPreferredItemPaddingLeft = 2130969063;
    public static final int listPreferredItemPaddingRight = 2130969064;
    public static final int listPreferredItemPaddingStart = 2130969065;
    public static final int logo = 2130969066;
    public static final int logoDescription = 2130969067;
    public static final int maxButtonHeight = 2130969103;
    public static final int measureWithLargestChild = 2130969108;
    public static final int menu = 2130969109;
    public static final int multiChoiceItemLayout = 2130969112;
    public static final int navigationContentDescription = 2130969113;
    public static final int navigationIcon = 2130969114;
    public static final int navigationMode = 2130969115;
    public static final int numericModifiers = 2130969119;
    public static final int overlapAnchor = 2130969122;
    public static final int paddingBottomNoButtons = 2130969123;
    public static final int paddingEnd = 2130969124;
    public static final int paddingStart = 2130969125;
    public static final int paddingTopNoTitle = 2130969126;
    public static final int panelBackground = 2130969127;
    public static final int panelMenuListTheme = 2130969128;
    public static final int panelMenuListWidth = 2130969129;
    public static final int popupMenuStyle = 2130969137;
    public static final int popupTheme = 2130969138;
    public static final int popupWindowStyle = 2130969139;
    public static final int preserveIconSpacing = 2130969150;
    public static final int progressBarPadding = 2130969152;
    public static final int progressBarStyle = 2130969153;
    public static final int queryBackground = 2130969154;
    public static final int queryHint = 2130969155;
    public static final int radioButtonStyle = 2130969156;
    public static final int ratingBarStyle = 2130969158;
    public static final int ratingBarStyleIndicator = 2130969159;
    public static final int ratingBarStyleSmall = 2130969160;
    public static final int searchHintIcon = 2130969168;
    public static final int searchIcon = 2130969169;
    public static final int searchViewStyle = 2130969170;
    public static final int seekBarStyle = 2130969173;
    public static final int selectableItemBackground = 2130969175;
    public static final int selectableItemBackgroundBorderless = 2130969176;
    public static final int showAsAction = 2130969183;
    public static final int showDividers = 2130969184;
    public static final int showText = 2130969187;
    public static final int showTitle = 2130969188;
    public static final int singleChoiceItemLayout = 2130969190;
    public static final int spinBars = 2130969199;
    public static final int spinnerDropDownItemStyle = 2130969200;
    public static final int spinnerStyle = 2130969201;
    public static final int splitTrack = 2130969202;
    public static final int srcCompat = 2130969203;
    /**
     * state_above_anchor is the only name with underscores. It still sorts by plain characters,
     * landing between srcCompat and subMenuArrow.
     */
    public static final int state_above_anchor = 2130969210;
    public static final int subMenuArrow = 2130969221;
    /**
     * submitBackground (2130969222) comes after subMenuArrow (2130969221) because the uppercase
     * 'M' sorts before the lowercase 'm'.
     */
    public static final int submitBackground = 2130969222;
    public static final int subtitle = 2130969223;
    public static final int subtitleTextAppearance = 2130969224;
    public static final int subtitleTextColor = 2130969225;
    public static final int subtitleTextStyle = 2130969226;
    public static final int suggestionRowLayout = 2130969227;
    public static final int switchMinWidth = 2130969231;
    public static final int switchPadding = 2130969232;
    public static final int switchStyle = 2130969235;
    public static final int switchTextAppearance = 2130969236;
    public static final int textAllCaps = 2130969265;
    /**
     * Only some of the textAppearance ids are present. The values 2130969276, 2130969278 and
     * 2130969279 skip 2130969277.
     */
    public static final int textAppearanceLargePopupMenu = 2130969276;
    public static final int textAppearanceListItem = 2130969278;
    public static final int textAppearanceListItemSecondary = 2130969279;
    public static final int textAppearanceListItemSmall = 2130969280;
    public static final int textAppearancePopupMenuHeader = 2130969282;
    public static final int textAppearanceSearchResultSubtitle = 2130969283;
    public static final int textAppearanceSearchResultTitle = 2130969284;
    public static final int textAppearanceSmallPopupMenu = 2130969285;
    public static final int textColorAlertDialogListItem = 2130969288;
    public static final int textColorSearchUrl = 2130969289;
    public static final int textLocale = 2130969292;
    public static final int theme = 2130969294;
    public static final int thickness = 2130969296;
    public static final int thumbTextPadding = 2130969297;
    public static final int thumbTint = 2130969298;
    public static final int thumbTintMode = 2130969299;
    public static final int tickMark = 2130969300;
    public static final int tickMarkTint = 2130969301;
    public static final int tickMarkTintMode = 2130969302;
    public static final int tint = 2130969303;
    public static final int tintMode = 2130969304;
    public static final int title = 2130969305;
    public static final int titleMargin = 2130969307;
    public static final int titleMarginBottom = 2130969308;
    public static final int titleMarginEnd = 2130969309;
    public static final int titleMarginStart = 2130969310;
    public static final int titleMarginTop = 2130969311;
    /**
     * titleMargins (2130969312) follows the five titleMargin names, because the longer names
     * starting with "titleMargin" sort by their next character, and 's' comes after 'B', 'E' and
     * 'T'.
     */
    public static final int titleMargins = 2130969312;
    public static final int titleTextAppearance = 2130969313;
    public static final int titleTextColor = 2130969314;
    public static final int titleTextStyle = 2130969315;
    public static final int toolbarNavigationButtonStyle = 2130969317;
    public static final int toolbarStyle = 2130969318;
    public static final int tooltipForegroundColor = 2130969319;
    public static final int tooltipFrameBackground = 2130969320;
    public static final int tooltipText = 2130969321;
    public static final int track = 2130969322;
    public static final int trackTint = 2130969323;
    public static final int trackTintMode = 2130969324;
    public static final int ttcIndex = 2130969325;
    public static final int viewInflaterClass = 2130969330;
    public static final int voiceIcon = 2130969331;
    public static final int windowActionBar = 2130969333;
    public static final int windowActionBarOverlay = 2130969334;
    public static final int windowActionModeOverlay = 2130969335;
    public static final int windowFixedHeightMajor = 2130969336;
    public static final int windowFixedHeightMinor = 2130969337;
    public static final int windowFixedWidthMajor = 2130969338;
    public static final int windowFixedWidthMinor = 2130969339;
    public static final int windowMinWidthMajor = 2130969340;
    public static final int windowMinWidthMinor = 2130969341;
    /**
     * windowNoTitle (2130969342) is the largest value in the table. It is still below the int
     * maximum of 2147483647, so every literal here fits an int without overflow.
     */
    public static final int windowNoTitle = 2130969342;
}
