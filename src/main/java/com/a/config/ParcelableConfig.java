/*
 * Holds a set of configuration values and moves them between components in two ways. Android's
 * Parcel mechanism carries only the name, value, visible and enabled fields. saveToBundle stores
 * every field under keys built by the static key methods. Instances come either from a Parcel
 * through CREATOR or from a subclass of the abstract Builder. validateBundle limits what extras
 * may hold by serialized size and by value type, and Builder.validate applies it only when enabled
 * is set; the key and message strings are rebuilt from fixed char tables on every call.
 */
package com.a.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvilin.TimeoutConfig;

/**
 * Every field is final, and both constructors are package-private, one taking a Parcel and one
 * taking a Builder.
 */
public class ParcelableConfig implements Parcelable {
    /**
     * Required by the Parcelable contract; the platform uses it to rebuild instances from a Parcel
     * and to allocate arrays of them.
     */
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new Parcelable.Creator<ParcelableConfig>() {

        @Override // android.os.Parcelable.Creator
        public ParcelableConfig createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must read in exactly the order
            // writeToParcel writes.
            return new ParcelableConfig(in);
        }

        @Override // android.os.Parcelable.Creator
        public ParcelableConfig[] newArray(int size) {
            // Returns an array of nulls of the requested length for the platform to fill.
            return new ParcelableConfig[size];
        }
    };
    /**
     * Null after unparceling, otherwise the Builder's reference, kept as is rather than copied.
     */
    private final Bundle extras;
    /**
     * False in every instance the two constructors build, and saveToBundle writes a literal false
     * in its place.
     */
    private final boolean debug;
    private final boolean strict;
    /**
     * Set to 2 when read from a Parcel; otherwise copied from the Builder.
     */
    private final int mode;
    /**
     * Never null: the Parcel constructor uses TimeoutConfig.DEFAULT and the Builder constructor
     * substitutes it for a null builder value, so saveToBundle can call writeTo without a check.
     */
    private final TimeoutConfig serializer;
    private final String name;
    private final String value;
    /**
     * visible and enabled travel through a Parcel as the ints 1 and 0.
     */
    private final boolean visible;
    private final boolean enabled;

    /**
     * Accepts only Integer, Long, Double, String and Boolean; a null, a Float, an array or any
     * other type yields false, so validateBundle either recurses into it (when it is a Bundle) or
     * rejects it.
     */
    private static boolean isPlainValue(Object o) {
        return (o instanceof Integer) || (o instanceof Long) || (o instanceof Double) || (o instanceof String) || (o instanceof Boolean);
    }

    // Rejects bundles larger than 10240 bytes or holding values other than plain values and nested bundles.
    static void validateBundle(Bundle extras) {
        // A null bundle passes with no checks, which is how absent extras get through
        // Builder.validate.
        if (extras != null) {
            // Measures size by serializing the bundle into a freshly obtained Parcel and reading
            // dataSize, so the limit applies to the written form, nested bundles included.
            Parcel parcel = Parcel.obtain();
            extras.writeToParcel(parcel, 0);
            int size = parcel.dataSize();
            // The boundary is inclusive: a written size of 10240 bytes passes and 10241 throws.
            if (size > 10240) {
                // The Parcel is recycled on both paths, before throwing and after a passing check,
                // so the obtained Parcel is returned to the pool either way.
                parcel.recycle();
                String message = sizeLimitMessage();
                // Capacity adds 11 chars because a decimal int is at most 11 characters, as in
                // -2147483648; the measured size follows the message directly, so a size of 10300
                // yields the message text ending in 10300.
                throw new IllegalArgumentException(new StringBuilder(message.length() + 11).append(message).append(size).toString());
            }
            parcel.recycle();
            // The type scan runs only after the size check passes, so an oversized bundle reports
            // its size even if it also holds unsupported types.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // A key mapped to null fails isPlainValue and is not a Bundle, so it also throws.
                if (!isPlainValue(value)) {
                    if (value instanceof Bundle) {
                        // Each nested bundle is measured against the same 10240-byte limit on its
                        // own, in addition to being counted inside its parent's size.
                        validateBundle((Bundle) value);
                    } else {
                        // The first unsupported value ends the scan, and the message carries no
                        // key name or type.
                        throw new IllegalArgumentException(unsupportedTypeMessage());
                    }
                }
            }
        }
    }

    /**
     * Reads name, value, visible and enabled in the order writeToParcel wrote them; a change to
     * either side must be mirrored in the other or fields are read from the wrong positions.
     */
    ParcelableConfig(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        // Only exactly 1 reads as true; any other int gives false.
        this.visible = in.readInt() == 1;
        this.enabled = in.readInt() == 1;
        // The remaining fields are not in the parcel, so they take fixed values: mode 2, strict
        // and debug false, the default serializer and no extras.
        this.mode = 2;
        this.strict = false;
        this.debug = false;
        this.serializer = TimeoutConfig.DEFAULT;
        this.extras = null;
    }

    /**
     * Copies the builder's state without calling validate, so extras reach the instance unchecked
     * unless the builder ran Builder.validate first.
     */
    ParcelableConfig(Builder builder) {
        this.name = builder.name;
        this.value = builder.value;
        this.visible = builder.visible;
        this.enabled = builder.enabled;
        this.mode = builder.mode;
        this.strict = builder.strict;
        // debug ignores the builder, which has no such field.
        this.debug = false;
        this.extras = builder.extras;
        // Falls back to DEFAULT when a builder has set serializer to null, keeping the field
        // non-null.
        this.serializer = builder.serializer != null ? builder.serializer : TimeoutConfig.DEFAULT;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the four fields the Parcel constructor reads back; mode, strict, debug,
        // serializer and extras are not written, so an unparceled copy holds the fixed values set
        // there instead.
        dest.writeString(this.name);
        dest.writeString(this.value);
        // Booleans go out as 1 or 0 to match the == 1 test on read.
        dest.writeInt(this.visible ? 1 : 0);
        dest.writeInt(this.enabled ? 1 : 0);
    }

    /**
     * Abstract holder of constructor input; its fields are package-private so the
     * ParcelableConfig(Builder) constructor reads them directly, and value is also visible to
     * subclasses in other packages.
     */
    public abstract static class Builder {
        int mode;
        String name;
        boolean enabled;
        Bundle extras;
        /**
         * Starts at DEFAULT, but a subclass may set it to null, which the constructor then
         * replaces with DEFAULT.
         */
        TimeoutConfig serializer = TimeoutConfig.DEFAULT;
        boolean strict;
        protected String value;
        boolean visible;

        /**
         * Checks extras only when enabled is true; with enabled false, extras of any size or value
         * type pass.
         */
        protected void validate() {
            if (this.enabled) {
                ParcelableConfig.validateBundle(this.extras);
            }
        }
    }

    /**
     * Writes all nine fields, unlike writeToParcel, under keys from the key methods, so a reader
     * must look them up through the same methods. The nine keys have nine different lengths, so no
     * put overwrites another. A null bundle throws NullPointerException at the first put.
     */
    public void saveToBundle(Bundle bundle) {
        bundle.putString(valueKey(), this.value);
        bundle.putBoolean(visibleKey(), this.visible);
        bundle.putBoolean(enabledKey(), this.enabled);
        bundle.putString(nameKey(), this.name);
        bundle.putInt(modeKey(), this.mode);
        bundle.putBoolean(strictKey(), this.strict);
        // Writes false directly rather than reading the debug field, which is false in any case.
        bundle.putBoolean(debugKey(), false);
        // The serializer writes itself into a new empty Bundle, and that result is stored as a
        // nested bundle under its own key.
        bundle.putBundle(serializerKey(), this.serializer.writeTo(new Bundle()));
        // extras is null after unparceling or when the builder never set it, and that null is what
        // gets stored here.
        bundle.putBundle(extrasKey(), this.extras);
    }

    /**
     * Builds the size-limit message anew on each call from a 44-entry char table. Each entry goes
     * through its own formula: XOR with a constant, a constant minus the entry, or a constant
     * divided by the entry with integer truncation. validateBundle appends the measured size to
     * the result.
     */
    public static String sizeLimitMessage() {
        char[] cArr = new char[44];
        cArr[0] = 173;
        cArr[1] = 151;
        cArr[2] = 160;
        cArr[3] = 184;
        cArr[4] = 248;
        cArr[5] = 131;
        cArr[6] = 128;
        cArr[7] = 160;
        cArr[8] = 177;
        cArr[9] = 138;
        cArr[10] = 151;
        cArr[11] = 157;
        cArr[12] = 140;
        cArr[13] = 219;
        cArr[14] = 134;
        cArr[15] = 174;
        cArr[16] = 250;
        cArr[17] = 180;
        cArr[18] = 195;
        cArr[19] = 227;
        cArr[20] = 175;
        cArr[21] = 147;
        cArr[22] = 254;
        cArr[23] = 135;
        cArr[24] = 220;
        cArr[25] = 233;
        cArr[26] = 217;
        cArr[27] = 155;
        cArr[28] = 143;
        cArr[29] = 184;
        cArr[30] = 183;
        cArr[31] = 192;
        cArr[32] = 223;
        cArr[33] = 251;
        cArr[34] = 224;
        cArr[35] = 158;
        cArr[36] = 255;
        cArr[37] = 175;
        cArr[38] = 145;
        cArr[39] = 151;
        cArr[40] = 146;
        cArr[41] = 150;
        cArr[42] = 255;
        cArr[43] = 181;
        // Each output char depends only on the table entry at the same index, so changing one
        // entry or its formula changes only that character.
        return String.valueOf(new char[]{(char) (-cArr[0] + 242), (char) (-cArr[1] + 271), (char) (cArr[2] ^ 0xd4),
                (char) (cArr[3] ^ 0xca), (char) (24056 / cArr[4]), (char) (15065 / cArr[5]), (char) (cArr[6] ^ 0xa0),
                (char) (cArr[7] ^ 0xc5), (char) (21240 / cArr[8]), (char) (-cArr[9] + 237), (char) (cArr[10] ^ 0xf2),
                (char) (15857 / cArr[11]), (char) (cArr[12] ^ 0xe8), (char) (22995 / cArr[13]), (char) (14740 / cArr[14]),
                (char) (17922 / cArr[15]), (char) (cArr[16] ^ 0xda), (char) (19620 / cArr[17]), (char) (cArr[18] ^ 0xa2),
                (char) (27240 / cArr[19]), (char) (-cArr[20] + 280), (char) (16023 / cArr[21]), (char) (cArr[22] ^ 0x8b),
                (char) (-cArr[23] + 244), (char) (cArr[24] ^ 0xfc), (char) (26795 / cArr[25]), (char) (22785 / cArr[26]),
                (char) (cArr[27] ^ 0xe1), (char) (-cArr[28] + 244), (char) (-cArr[29] + 224), (char) (cArr[30] ^ 0x86),
                (char) (-cArr[31] + 240), (char) (-cArr[32] + 273), (char) (13052 / cArr[33]), (char) (-cArr[34] + 272),
                (char) (5056 / cArr[35]), (char) (-cArr[36] + 353), (char) (-cArr[37] + 296), (char) (16820 / cArr[38]),
                (char) (15251 / cArr[39]), (char) (cArr[40] ^ 0xe1), (char) (-cArr[41] + 191), (char) (14790 / cArr[42]),
                (char) (5792 / cArr[43])});
    }

    /**
     * Builds the rejection message for unsupported value types the same way, from a 142-entry
     * table; it takes no input, so every call returns an equal string.
     */
    public static String unsupportedTypeMessage() {
        char[] cArr = new char[142];
        cArr[0] = 254;
        cArr[1] = 224;
        cArr[2] = 168;
        cArr[3] = 132;
        cArr[4] = 178;
        cArr[5] = 167;
        cArr[6] = 191;
        cArr[7] = 176;
        cArr[8] = 208;
        cArr[9] = 196;
        cArr[10] = 153;
        cArr[11] = 245;
        cArr[12] = 194;
        cArr[13] = 169;
        cArr[14] = 152;
        cArr[15] = 144;
        cArr[16] = 196;
        cArr[17] = 240;
        cArr[18] = 231;
        cArr[19] = 208;
        cArr[20] = 127;
        cArr[21] = 234;
        cArr[22] = 250;
        cArr[23] = 251;
        cArr[24] = 131;
        cArr[25] = 169;
        cArr[26] = 200;
        cArr[27] = 134;
        cArr[28] = 211;
        cArr[29] = 149;
        cArr[30] = 144;
        cArr[31] = 174;
        cArr[32] = 220;
        cArr[33] = 247;
        cArr[34] = 197;
        cArr[35] = 184;
        cArr[36] = 184;
        cArr[37] = 142;
        cArr[38] = 190;
        cArr[39] = 151;
        cArr[40] = 244;
        cArr[41] = 149;
        cArr[42] = 194;
        cArr[43] = 176;
        cArr[44] = 220;
        cArr[45] = 181;
        cArr[46] = 224;
        cArr[47] = 155;
        cArr[48] = 255;
        cArr[49] = 170;
        cArr[50] = 135;
        cArr[51] = 243;
        cArr[52] = 134;
        cArr[53] = 189;
        cArr[54] = 247;
        cArr[55] = 143;
        cArr[56] = 219;
        cArr[57] = 128;
        cArr[58] = 221;
        cArr[59] = 186;
        cArr[60] = 191;
        cArr[61] = 218;
        cArr[62] = 137;
        cArr[63] = 193;
        cArr[64] = 255;
        cArr[65] = 182;
        cArr[66] = 133;
        cArr[67] = 218;
        cArr[68] = 133;
        cArr[69] = 252;
        cArr[70] = 222;
        cArr[71] = 203;
        cArr[72] = 167;
        cArr[73] = 199;
        cArr[74] = 127;
        cArr[75] = 235;
        cArr[76] = 233;
        cArr[77] = 252;
        cArr[78] = 230;
        cArr[79] = 224;
        cArr[80] = 141;
        cArr[81] = 169;
        cArr[82] = 135;
        cArr[83] = 185;
        cArr[84] = 204;
        cArr[85] = 143;
        cArr[86] = 146;
        cArr[87] = 180;
        cArr[88] = 199;
        cArr[89] = 236;
        cArr[90] = 208;
        cArr[91] = 210;
        cArr[92] = 130;
        cArr[93] = 238;
        cArr[94] = 127;
        cArr[95] = 182;
        cArr[96] = 243;
        cArr[97] = 245;
        cArr[98] = 231;
        cArr[99] = 180;
        cArr[100] = 186;
        cArr[101] = 239;
        cArr[102] = 201;
        cArr[103] = 140;
        cArr[104] = 196;
        cArr[105] = 247;
        cArr[106] = 250;
        cArr[107] = 250;
        cArr[108] = 136;
        cArr[109] = 189;
        cArr[110] = 142;
        cArr[111] = 129;
        cArr[112] = 195;
        cArr[113] = 145;
        cArr[114] = 156;
        cArr[115] = 193;
        cArr[116] = 230;
        cArr[117] = 147;
        cArr[118] = 193;
        cArr[119] = 184;
        cArr[120] = 181;
        cArr[121] = 253;
        cArr[122] = 183;
        cArr[123] = 195;
        cArr[124] = 215;
        cArr[125] = 252;
        cArr[126] = 135;
        cArr[127] = 178;
        cArr[128] = 194;
        cArr[129] = 223;
        cArr[130] = 226;
        cArr[131] = 130;
        cArr[132] = 242;
        cArr[133] = 240;
        cArr[134] = 154;
        cArr[135] = 226;
        cArr[136] = 161;
        cArr[137] = 212;
        cArr[138] = 137;
        cArr[139] = 190;
        cArr[140] = 220;
        cArr[141] = 151;
        // The division formulas need nonzero divisors, and every entry in this table is at least
        // 127.
        return String.valueOf(new char[]{(char) (cArr[0] ^ 0xb1), (char) (0x8e ^ cArr[1]), (char) (cArr[2] ^ 0xc4),
                (char) (-cArr[3] + 253), (char) (5696 / cArr[4]), (char) (19372 / cArr[5]), (char) (cArr[6] ^ 0xd7),
                (char) (-cArr[7] + 277), (char) (cArr[8] ^ 0xf0), (char) (-cArr[9] + 298), (char) (-cArr[10] + 264),
                (char) (-cArr[11] + 353), (char) (-cArr[12] + 302), (char) (-cArr[13] + 280), (char) (-cArr[14] + 271),
                (char) (cArr[15] ^ 0xf9), (char) (-cArr[16] + 306), (char) (-cArr[17] + 343), (char) (cArr[18] ^ 0xc7),
                (char) (-cArr[19] + 309), (char) (cArr[20] ^ 7), (char) (cArr[21] ^ 0x9e), (char) (28500 / cArr[22]),
                (char) (cArr[23] ^ 0x9a), (char) (-cArr[24] + 163), (char) (18928 / cArr[25]), (char) (19400 / cArr[26]),
                (char) (-cArr[27] + 248), (char) (-cArr[28] + 308), (char) (16241 / cArr[29]), (char) (14544 / cArr[30]),
                (char) (-cArr[31] + 290), (char) (-cArr[32] + 321), (char) (-cArr[33] + 361), (char) (-cArr[34] + 229),
                (char) (21344 / cArr[35]), (char) (cArr[36] ^ 0xc1), (char) (15904 / cArr[37]), (char) (19190 / cArr[38]),
                (char) (17365 / cArr[39]), (char) (7808 / cArr[40]), (char) (cArr[41] ^ 0xf4), (char) (cArr[42] ^ 0xb0),
                (char) (-cArr[43] + 277), (char) (cArr[44] ^ 0xfc), (char) (20815 / cArr[45]), (char) (cArr[46] ^ 0x95),
                (char) (cArr[47] ^ 0xeb), (char) (-cArr[48] + 367), (char) (cArr[49] ^ 0xc5), (char) (cArr[50] ^ 0xf5),
                (char) (-cArr[51] + 359), (char) (13534 / cArr[52]), (char) (18900 / cArr[53]), (char) (14326 / cArr[54]),
                (char) (cArr[55] ^ 0xaf), (char) (-cArr[56] + 292), (char) (14080 / cArr[57]), (char) (-cArr[58] + 337),
                (char) (cArr[59] ^ 0xdf), (char) (19673 / cArr[60]), (char) (cArr[61] ^ 0xbf), (char) (15618 / cArr[62]),
                (char) (-cArr[63] + 237), (char) (-cArr[64] + 287), (char) (-cArr[65] + 258), (char) (-cArr[66] + 244),
                (char) (-cArr[67] + 328), (char) (cArr[68] ^ 0xe2), (char) (-cArr[69] + 296), (char) (cArr[70] ^ 0xfe),
                (char) (-cArr[71] + 271), (char) (-cArr[72] + 278), (char) (23283 / cArr[73]), (char) (12446 / cArr[74]),
                (char) (cArr[75] ^ 0x87), (char) (-cArr[76] + 334), (char) (11088 / cArr[77]), (char) (7360 / cArr[78]),
                (char) (18592 / cArr[79]), (char) (16356 / cArr[80]), (char) (-cArr[81] + 283), (char) (cArr[82] ^ 0xee),
                (char) (20350 / cArr[83]), (char) (cArr[84] ^ 0xab), (char) (6292 / cArr[85]), (char) (4672 / cArr[86]),
                (char) (-cArr[87] + 246), (char) (-cArr[88] + 310), (char) (-cArr[89] + 347), (char) (cArr[90] ^ 0xbc),
                (char) (-cArr[91] + 311), (char) (cArr[92] ^ 0xe3), (char) (-cArr[93] + 348), (char) (cArr[94] ^ 0x53),
                (char) (cArr[95] ^ 0x96), (char) (23571 / cArr[96]), (char) (26950 / cArr[97]), (char) (-cArr[98] + 331),
                (char) (5760 / cArr[99]), (char) (cArr[100] ^ 0xd4), (char) (24139 / cArr[101]), (char) (23115 / cArr[102]),
                (char) (cArr[103] ^ 0xf8), (char) (cArr[104] ^ 0xa1), (char) (cArr[105] ^ 0x93), (char) (-cArr[106] + 282),
                (char) (16500 / cArr[107]), (char) (15912 / cArr[108]), (char) (20790 / cArr[109]), (char) (cArr[110] ^ 0xea),
                (char) (-cArr[111] + 237), (char) (-cArr[112] + 296), (char) (-cArr[113] + 260), (char) (cArr[114] ^ 0xbc),
                (char) (22967 / cArr[115]), (char) (24150 / cArr[116]), (char) (-cArr[117] + 263), (char) (20072 / cArr[118]),
                (char) (-cArr[119] + 216), (char) (-cArr[120] + 297), (char) (26312 / cArr[121]), (char) (cArr[122] ^ 0xd2),
                (char) (-cArr[123] + 227), (char) (cArr[124] ^ 0xa4), (char) (cArr[125] ^ 0x9d), (char) (14715 / cArr[126]),
                (char) (cArr[127] ^ 0xd7), (char) (cArr[128] ^ 0xe2), (char) (cArr[129] ^ 0xad), (char) (-cArr[130] + 327),
                (char) (cArr[131] ^ 0xf1), (char) (28072 / cArr[132]), (char) (-cArr[133] + 354), (char) (-cArr[134] + 259),
                (char) (22374 / cArr[135]), (char) (-cArr[136] + 277), (char) (cArr[137] ^ 0xbd), (char) (-cArr[138] + 248),
                (char) (-cArr[139] + 300), (char) (25300 / cArr[140]), (char) (cArr[141] ^ 0xb9)});
    }

    /**
     * Key for value in saveToBundle, 3 chars long and recomputed on each call from its table like
     * the other key methods.
     */
    public static String valueKey() {
        char[] cArr = new char[3];
        cArr[0] = 210;
        cArr[1] = 225;
        cArr[2] = 194;
        return String.valueOf(new char[]{(char) (24360 / cArr[0]), (char) (cArr[1] ^ 128), (char) (cArr[2] ^ 165)});
    }

    /**
     * Key for visible, 14 chars long; an index's formula and its table entry must change together
     * to keep the key stable.
     */
    public static String visibleKey() {
        char[] cArr = new char[14];
        cArr[0] = 199;
        cArr[1] = 196;
        cArr[2] = 211;
        cArr[3] = 158;
        cArr[4] = 130;
        cArr[5] = 181;
        cArr[6] = 188;
        cArr[7] = 189;
        cArr[8] = 134;
        cArr[9] = 231;
        cArr[10] = 139;
        cArr[11] = 172;
        cArr[12] = 222;
        cArr[13] = 251;
        return String.valueOf(new char[]{(char) (23283 / cArr[0]), (char) (cArr[1] ^ 0xb4), (char) (cArr[2] ^ 0xb7),
                (char) (cArr[3] ^ 0xff), (char) (15080 / cArr[4]), (char) (18281 / cArr[5]), (char) (cArr[6] ^ 0xe3),
                (char) (cArr[7] ^ 0xde), (char) (-cArr[8] + 251), (char) (cArr[9] ^ 0x95), (char) (-cArr[10] + 253),
                (char) (cArr[11] ^ 0xc9), (char) (cArr[12] ^ 0xb0), (char) (29116 / cArr[13])});
    }

    /**
     * Key for enabled, 9 chars long.
     */
    public static String enabledKey() {
        char[] cArr = new char[9];
        cArr[0] = 158;
        cArr[1] = 184;
        cArr[2] = 224;
        cArr[3] = 242;
        cArr[4] = 195;
        cArr[5] = 144;
        cArr[6] = 150;
        cArr[7] = 196;
        cArr[8] = 212;
        return String.valueOf(new char[]{(char) (cArr[0] ^ 0xee), (char) (-cArr[1] + 285), (char) (cArr[2] ^ 0x92),
                (char) (-cArr[3] + 357), (char) (20475 / cArr[4]), (char) (16560 / cArr[5]), (char) (cArr[6] ^ 0xe2),
                (char) (19796 / cArr[7]), (char) (21200 / cArr[8])});
    }

    /**
     * Key for name, 7 chars long.
     */
    public static String nameKey() {
        char[] cArr = new char[7];
        cArr[0] = 227;
        cArr[1] = 150;
        cArr[2] = 239;
        cArr[3] = 129;
        cArr[4] = 166;
        cArr[5] = 139;
        cArr[6] = 159;
        return String.valueOf(new char[]{(char) (26105 / cArr[0]), (char) (15150 / cArr[1]), (char) ((-cArr[2]) + 353), (char) (cArr[3] ^ 247), (char) (17430 / cArr[4]), (char) (13761 / cArr[5]), (char) (16059 / cArr[6])});
    }

    /**
     * Key for mode, 15 chars long.
     */
    public static String modeKey() {
        char[] cArr = new char[15];
        cArr[0] = 254;
        cArr[1] = 221;
        cArr[2] = 171;
        cArr[3] = 129;
        cArr[4] = 146;
        cArr[5] = 207;
        cArr[6] = 246;
        cArr[7] = 203;
        cArr[8] = 173;
        cArr[9] = 136;
        cArr[10] = 246;
        cArr[11] = 176;
        cArr[12] = 207;
        cArr[13] = 216;
        cArr[14] = 231;
        return String.valueOf(new char[]{(char) (cArr[0] ^ 140), (char) (22321 / cArr[1]), (char) (cArr[2] ^ 218), (char) (15093 / cArr[3]), (char) ((-cArr[4]) + 251), (char) ((-cArr[5]) + 321), (char) (cArr[6] ^ 147), (char) (20300 / cArr[7]), (char) (cArr[8] ^ 227), (char) (13736 / cArr[9]), (char) (28536 / cArr[10]), (char) (cArr[11] ^ 199), (char) (cArr[12] ^ 160), (char) ((-cArr[13]) + 330), (char) (cArr[14] ^ 140)});
    }

    /**
     * Key for strict, 16 chars long.
     */
    public static String strictKey() {
        char[] cArr = new char[16];
        cArr[0] = 216;
        cArr[1] = 156;
        cArr[2] = 164;
        cArr[3] = 194;
        cArr[4] = 206;
        cArr[5] = 169;
        cArr[6] = 197;
        cArr[7] = 180;
        cArr[8] = 226;
        cArr[9] = 132;
        cArr[10] = 186;
        cArr[11] = 175;
        cArr[12] = 183;
        cArr[13] = 200;
        cArr[14] = 245;
        cArr[15] = 198;
        return String.valueOf(new char[]{(char) (cArr[0] ^ 0xaa), (char) (15756 / cArr[1]), (char) (-cArr[2] + 277),
                (char) (cArr[3] ^ 0xb7), (char) (cArr[4] ^ 0xa7), (char) (cArr[5] ^ 0xdb), (char) (-cArr[6] + 298),
                (char) (cArr[7] ^ 0xc7), (char) (-cArr[8] + 293), (char) (13728 / cArr[9]), (char) (18042 / cArr[10]),
                (char) (-cArr[11] + 289), (char) (18849 / cArr[12]), (char) (21000 / cArr[13]), (char) (-cArr[14] + 355),
                (char) (-cArr[15] + 301)});
    }

    /**
     * Key under which saveToBundle stores the constant false for debug, 12 chars long.
     */
    public static String debugKey() {
        char[] cArr = new char[12];
        cArr[0] = 205;
        cArr[1] = 175;
        cArr[2] = 138;
        cArr[3] = 203;
        cArr[4] = 138;
        cArr[5] = 142;
        cArr[6] = 222;
        cArr[7] = 219;
        cArr[8] = 156;
        cArr[9] = 212;
        cArr[10] = 145;
        cArr[11] = 200;
        return String.valueOf(new char[]{(char) (cArr[0] ^ 191), (char) ((-cArr[1]) + 276), (char) (cArr[2] ^ 251), (char) (23751 / cArr[3]), (char) ((-cArr[4]) + 243), (char) ((-cArr[5]) + 256), (char) ((-cArr[6]) + 323), (char) (cArr[7] ^ 168), (char) ((-cArr[8]) + 229), (char) (cArr[9] ^ 176), (char) (15660 / cArr[10]), (char) (20200 / cArr[11])});
    }

    /**
     * Key for the serializer's nested bundle, 13 chars long.
     */
    public static String serializerKey() {
        char[] cArr = new char[13];
        cArr[0] = 233;
        cArr[1] = 192;
        cArr[2] = 184;
        cArr[3] = 241;
        cArr[4] = 234;
        cArr[5] = 208;
        cArr[6] = 255;
        cArr[7] = 149;
        cArr[8] = 207;
        cArr[9] = 182;
        cArr[10] = 170;
        cArr[11] = 153;
        cArr[12] = 151;
        return String.valueOf(new char[]{(char) (cArr[0] ^ 0x9b), (char) (-cArr[1] + 293), (char) (cArr[2] ^ 0xcc),
                (char) (-cArr[3] + 355), (char) (-cArr[4] + 355), (char) (-cArr[5] + 291), (char) (29580 / cArr[6]),
                (char) (-cArr[7] + 263), (char) (20079 / cArr[8]), (char) (cArr[9] ^ 0xc2), (char) (-cArr[10] + 271),
                (char) (15759 / cArr[11]), (char) (cArr[12] ^ 0xee)});
    }

    /**
     * Key for extras, 6 chars long; the entry it names may hold null.
     */
    public static String extrasKey() {
        char[] cArr = new char[6];
        cArr[0] = 243;
        cArr[1] = 231;
        cArr[2] = 130;
        cArr[3] = 181;
        cArr[4] = 196;
        cArr[5] = 180;
        return String.valueOf(new char[]{(char) (cArr[0] ^ 150), (char) (27720 / cArr[1]), (char) (15080 / cArr[2]), (char) (20634 / cArr[3]), (char) (19012 / cArr[4]), (char) (20700 / cArr[5])});
    }
}
