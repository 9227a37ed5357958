/*
 * Holds shared int arrays that the static initializer fills once, when the class is first used.
 * The class is abstract and has no instance members, so it serves only as a holder. Each array
 * keeps its values in ascending numeric order, and several values occur in more than one array at
 * different positions. Code that reads an array by index depends on that order: inserting or
 * removing a value shifts the index of every later value in that array, and only in that array.
 */
package app.res.attrs;

public abstract class ResourceAttrs {
    /**
     * Each field is assigned exactly once, in the static block, and every reader gets the same
     * array instance.
     */
    public static final int[] attrsAccent;
    public static final int[] attrsBadge;
    public static final int[] attrsButton;
    public static final int[] attrsCard;
    public static final int[] attrsChecked;
    public static final int[] attrsDialog;
    public static final int[] attrsDivider;
    public static final int[] attrsFooter;
    public static final int[] attrsFrame;
    public static final int[] attrsHeader;
    public static final int[] attrsIcon;
    public static final int[] attrsImage;
    public static final int[] attrsLayout;
    public static final int[] attrsList;
    public static final int[] attrsMenu;
    public static final int[] attrsNoTitle;
    public static final int[] attrsPanel;
    public static final int[] attrsPrimary;
    public static final int[] attrsProgress;
    public static final int[] attrsSeek;
    public static final int[] attrsSheet;
    public static final int[] attrsSpinner;
    public static final int[] attrsSwitch;
    public static final int[] attrsTab;
    public static final int[] attrsTheme;
    public static final int[] attrsText;
    public static final int[] attrsWidget;

    static {
        // Its first two values, 2130968657 and 2130968664, also open attrsAccent. 2130969466 also
        // occurs in attrsIcon and attrsButton, at a different index in each.
        attrsPrimary = new int[]{2130968657, 2130968664, 2130968665, 2130968873, 2130968874, 2130968875, 2130968876,
                2130968877, 2130968878, 2130968918, 2130968941, 2130968942, 2130968979, 2130969088, 2130969095, 2130969103,
                2130969104, 2130969108, 2130969129, 2130969151, 2130969285, 2130969407, 2130969466, 2130969474, 2130969475,
                2130969606, 2130969610, 2130969745, 2130969758};
        // attrsNoTitle and attrsChecked hold one value each, so 0 is their only valid index.
        attrsNoTitle = new int[]{16842931};
        attrsChecked = new int[]{16843071};
        // Every value here except 2130968810 also occurs in attrsPrimary, but at a different
        // index; 2130968810 occurs in no other array.
        attrsAccent = new int[]{2130968657, 2130968664, 2130968810, 2130969088, 2130969610, 2130969758};
        attrsSpinner = new int[]{16842994, 2130968722, 2130968723, 2130969274, 2130969275, 2130969403, 2130969547,
                2130969563};
        attrsSwitch = new int[]{16843033, 2130969581, 2130969743, 2130969744};
        attrsMenu = new int[]{16843074, 2130969737, 2130969738, 2130969739};
        // 16842804 opens both attrsTheme and attrsLayout.
        attrsTheme = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // Ends with 2130969065, 2130969074, 2130969656 and 2130969711, the same four values that
        // end attrsText.
        attrsLayout = new int[]{16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968957,
                2130968958, 2130968959, 2130968960, 2130968962, 2130968963, 2130968964, 2130968965, 2130968983, 2130969032,
                2130969065, 2130969074, 2130969179, 2130969267, 2130969656, 2130969711};
        // The longest array here. A new value must go at its sorted place to keep the ascending
        // order that every other array follows.
        attrsWidget = new int[]{16842839, 16842926, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
                2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968597,
                2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615,
                2130968619, 2130968622, 2130968623, 2130968624, 2130968625, 2130968645, 2130968696, 2130968715, 2130968716,
                2130968717, 2130968718, 2130968719, 2130968725, 2130968726, 2130968757, 2130968767, 2130968823, 2130968824,
                2130968825, 2130968827, 2130968828, 2130968829, 2130968830, 2130968847, 2130968849, 2130968860, 2130968888,
                2130968936, 2130968937, 2130968938, 2130968947, 2130968952, 2130968969, 2130968970, 2130968973, 2130968974,
                2130968975, 2130969103, 2130969121, 2130969270, 2130969271, 2130969272, 2130969273, 2130969276, 2130969277,
                2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969434, 2130969435,
                2130969436, 2130969465, 2130969467, 2130969482, 2130969484, 2130969485, 2130969486, 2130969521, 2130969522,
                2130969523, 2130969524, 2130969573, 2130969574, 2130969621, 2130969679, 2130969681, 2130969682, 2130969683,
                2130969685, 2130969686, 2130969687, 2130969688, 2130969699, 2130969700, 2130969761, 2130969762, 2130969764,
                2130969765, 2130969802, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823,
                2130969824, 2130969825, 2130969826};
        // A single value, so index 0 only.
        attrsBadge = new int[]{2130968628};
        attrsFrame = new int[]{16843016, 2130968754, 2130968755, 2130968756};
        attrsPanel = new int[]{16843015, 2130968720, 2130968727, 2130968728};
        attrsHeader = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968942, 2130968950, 2130969357,
                2130969543};
        attrsFooter = new int[]{16843436, 16843437};
        // Five of its six values also occur in attrsList; 16843232 does not.
        attrsDivider = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        attrsList = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130968596, 2130968616, 2130968618, 2130968630,
                2130968872, 2130969114, 2130969115, 2130969416, 2130969538, 2130969767};
        attrsTab = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969471,
                2130969600};
        // 16843126 is first here but second in attrsButton, which shows that a shared value does
        // not share its index.
        attrsProgress = new int[]{16843126, 16843465, 2130969424};
        attrsSeek = new int[]{2130969426, 2130969432};
        attrsCard = new int[]{16842970, 16843039, 16843296, 16843364, 2130968803, 2130968863, 2130968927,
                2130969083, 2130969116, 2130969181, 2130969479, 2130969480, 2130969519, 2130969520, 2130969605, 2130969617,
                2130969808};
        attrsButton = new int[]{16842930, 16843126, 16843131, 16843362, 2130969466};
        attrsText = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130969065, 2130969074, 2130969656, 2130969711};
        // The six consecutive values 2130968873 to 2130968878 also occur in attrsPrimary.
        attrsIcon = new int[]{16842927, 16843072, 2130968721, 2130968811, 2130968812, 2130968873, 2130968874,
                2130968875, 2130968876, 2130968877, 2130968878, 2130969285, 2130969287, 2130969348, 2130969358, 2130969404,
                2130969405, 2130969466, 2130969606, 2130969608, 2130969609, 2130969745, 2130969749, 2130969750, 2130969751,
                2130969752, 2130969753, 2130969754, 2130969756, 2130969757};
        attrsImage = new int[]{16842752, 16842970, 2130969428, 2130969431, 2130969723};
        attrsSheet = new int[]{16842964, 2130968666, 2130968667};
        // 16842994 also opens attrsSpinner, and 16842960 also occurs in attrsDivider and
        // attrsList.
        attrsDialog = new int[]{16842960, 16842994, 16842995};
    }
}
