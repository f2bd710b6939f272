/*
 * Turns text into toneless lowercase pinyin, one character at a time. Each character is encoded in
 * GB2312, and its two bytes are folded into one negative int. A binary search over the ascending
 * PY_VALUE table then finds the segment that contains that int, and the PY_STR entry at the same
 * index is the pinyin. Three kinds of character are copied unchanged: those below 128, those that
 * are not two bytes in GB2312, and those whose codes fall outside FIRST_CODE..LAST_CODE. Nothing
 * is written after class loading, so the shared instance can be used from any thread.
 */
package com.galnelix.app5ksy.uitls;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音:GB2312一级汉字按拼音排列,由汉字的区位码查出所在的拼音段
 * (每段的首字区位码见PY_VALUE,对应的拼音见PY_STR);二级汉字和其他字符原样保留
 */
public class CharacterParser {

    /**
     * 每个拼音段第一个字的编码(高字节*256+低字节-65536),升序
     */
    private static final int[] PY_VALUE = new int[]{
            -20319, -20317, -20304, -20295, -20292, -20283, -20265, -20257, -20242, -20230, -20051, -20036,
            -20032, -20026, -20002, -19990, -19986, -19982, -19976, -19805, -19784, -19775, -19774, -19763,
            -19756, -19751, -19746, -19741, -19739, -19728, -19725, -19715, -19540, -19531, -19525, -19515,
            -19500, -19484, -19479, -19467, -19289, -19288, -19281, -19275, -19270, -19263, -19261, -19249,
            -19243, -19242, -19238, -19235, -19227, -19224, -19218, -19212, -19038, -19023, -19018, -19006,
            -19003, -18996, -18977, -18961, -18952, -18783, -18774, -18773, -18763, -18755, -18741, -18735,
            -18731, -18722, -18710, -18697, -18696, -18526, -18518, -18501, -18490, -18478, -18463, -18447,
            -18446, -18239, -18237, -18231, -18220, -18211, -18201, -18184, -18183, -18181, -18012, -17997,
            -17988, -17970, -17964, -17961, -17950, -17947, -17931, -17928, -17922, -17759, -17752, -17733,
            -17730, -17721, -17703, -17701, -17697, -17692, -17683, -17676, -17496, -17487, -17482, -17468,
            -17454, -17433, -17427, -17417, -17202, -17185, -16983, -16970, -16942, -16915, -16733, -16708,
            -16706, -16689, -16664, -16657, -16647, -16474, -16470, -16465, -16459, -16452, -16448, -16433,
            -16429, -16427, -16423, -16419, -16412, -16407, -16403, -16401, -16393, -16220, -16216, -16212,
            -16205, -16202, -16187, -16180, -16170, -16169, -16158, -16155, -15959, -15958, -15944, -15933,
            -15920, -15915, -15903, -15889, -15878, -15707, -15701, -15681, -15667, -15661, -15659, -15652,
            -15640, -15631, -15625, -15454, -15448, -15436, -15435, -15419, -15416, -15408, -15394, -15385,
            -15377, -15375, -15369, -15363, -15362, -15183, -15180, -15165, -15158, -15153, -15150, -15149,
            -15144, -15143, -15141, -15140, -15139, -15128, -15121, -15119, -15117, -15110, -15109, -14941,
            -14937, -14933, -14930, -14929, -14928, -14926, -14922, -14921, -14914, -14908, -14902, -14894,
            -14889, -14882, -14873, -14871, -14857, -14678, -14674, -14670, -14668, -14663, -14654, -14646,
            -14645, -14630, -14594, -14429, -14407, -14399, -14384, -14379, -14368, -14355, -14353, -14345,
            -14170, -14159, -14151, -14149, -14145, -14140, -14137, -14135, -14125, -14123, -14122, -14112,
            -14109, -14099, -14097, -14094, -14092, -14090, -14087, -14083, -13917, -13914, -13910, -13907,
            -13906, -13905, -13896, -13894, -13878, -13870, -13859, -13847, -13831, -13658, -13611, -13601,
            -13406, -13404, -13400, -13398, -13394, -13391, -13387, -13383, -13367, -13359, -13355, -13343,
            -13340, -13329, -13326, -13318, -13147, -13138, -13120, -13107, -13096, -13095, -13091, -13076,
            -13068, -13063, -13060, -12888, -12875, -12871, -12860, -12858, -12852, -12849, -12838, -12831,
            -12829, -12812, -12802, -12607, -12597, -12594, -12585, -12556, -12359, -12346, -12320, -12300,
            -12120, -12099, -12089, -12074, -12067, -12058, -12039, -11867, -11861, -11847, -11831, -11798,
            -11781, -11604, -11589, -11536, -11358, -11340, -11339, -11324, -11304, -11097, -11077, -11067,
            -11055, -11052, -11045, -11041, -11038, -11024, -11020, -11019, -11018, -11014, -10838, -10832,
            -10815, -10800, -10790, -10780, -10764, -10587, -10544, -10533, -10519, -10331, -10329, -10328,
            -10322, -10315, -10309, -10307, -10296, -10281, -10274, -10270, -10262, -10260, -10256, -10254
    };

    /**
     * 与PY_VALUE一一对应的拼音(ü写作v,üe写作ue)
     */
    private static final String[] PY_STR = new String[]{
            "a", "ai", "an", "ang", "ao", "ba", "bai", "ban", "bang", "bao", "bei", "ben",
            "beng", "bi", "bian", "biao", "bie", "bin", "bing", "bo", "bu", "ca", "cai", "can",
            "cang", "cao", "ce", "ceng", "cha", "chai", "chan", "chang", "chao", "che", "chen", "cheng",
            "chi", "chong", "chou", "chu", "chuai", "chuan", "chuang", "chui", "chun", "chuo", "ci", "cong",
            "cou", "cu", "cuan", "cui", "cun", "cuo", "da", "dai", "dan", "dang", "dao", "de",
            "deng", "di", "dian", "diao", "die", "ding", "diu", "dong", "dou", "du", "duan", "dui",
            "dun", "duo", "e", "en", "er", "fa", "fan", "fang", "fei", "fen", "feng", "fou",
            "fu", "ga", "gai", "gan", "gang", "gao", "ge", "gei", "gen", "geng", "gong", "gou",
            "gu", "gua", "guai", "guan", "guang", "gui", "gun", "guo", "ha", "hai", "han", "hang",
            "hao", "he", "hei", "hen", "heng", "hong", "hou", "hu", "hua", "huai", "huan", "huang",
            "hui", "hun", "huo", "ji", "jia", "jian", "jiang", "jiao", "jie", "jin", "jing", "jiong",
            "jiu", "ju", "juan", "jue", "jun", "ka", "kai", "kan", "kang", "kao", "ke", "ken",
            "keng", "kong", "kou", "ku", "kua", "kuai", "kuan", "kuang", "kui", "kun", "kuo", "la",
            "lai", "lan", "lang", "lao", "le", "lei", "leng", "li", "lia", "lian", "liang", "liao",
            "lie", "lin", "ling", "liu", "long", "lou", "lu", "lv", "luan", "lue", "lun", "luo",
            "ma", "mai", "man", "mang", "mao", "me", "mei", "men", "meng", "mi", "mian", "miao",
            "mie", "min", "ming", "miu", "mo", "mou", "mu", "na", "nai", "nan", "nang", "nao",
            "ne", "nei", "nen", "neng", "ni", "nian", "niang", "niao", "nie", "nin", "ning", "niu",
            "nong", "nu", "nv", "nuan", "nue", "nuo", "o", "ou", "pa", "pai", "pan", "pang",
            "pao", "pei", "pen", "peng", "pi", "pian", "piao", "pie", "pin", "ping", "po", "pou",
            "pu", "qi", "qia", "qian", "qiang", "qiao", "qie", "qin", "qing", "qiong", "qiu", "qu",
            "quan", "que", "qun", "ran", "rang", "rao", "re", "ren", "reng", "ri", "rong", "rou",
            "ru", "ruan", "rui", "run", "ruo", "sa", "sai", "san", "sang", "sao", "se", "sen",
            "seng", "sha", "shai", "shan", "shang", "shao", "she", "shen", "sheng", "shi", "shou", "shu",
            "shua", "shuai", "shuan", "shuang", "shui", "shun", "shuo", "si", "song", "sou", "su", "suan",
            "sui", "sun", "suo", "ta", "tai", "tan", "tang", "tao", "te", "teng", "ti", "tian",
            "tiao", "tie", "ting", "tong", "tou", "tu", "tuan", "tui", "tun", "tuo", "wa", "wai",
            "wan", "wang", "wei", "wen", "weng", "wo", "wu", "xi", "xia", "xian", "xiang", "xiao",
            "xie", "xin", "xing", "xiong", "xiu", "xu", "xuan", "xue", "xun", "ya", "yan", "yang",
            "yao", "ye", "yi", "yin", "ying", "yo", "yong", "you", "yu", "yuan", "yue", "yun",
            "za", "zai", "zan", "zang", "zao", "ze", "zei", "zen", "zeng", "zha", "zhai", "zhan",
            "zhang", "zhao", "zhe", "zhen", "zheng", "zhi", "zhong", "zhou", "zhu", "zhua", "zhuai", "zhuan",
            "zhuang", "zhui", "zhun", "zhuo", "zi", "zong", "zou", "zu", "zuan", "zui", "zun", "zuo"
    };

    /**
     * 一级汉字编码的范围
     */
    private static final int FIRST_CODE = -20319;
    /**
     * LAST_CODE lies above the last PY_VALUE entry, so every code from that entry up to LAST_CODE
     * maps to the final pinyin in PY_STR. Keep both bounds and both tables in step: PY_VALUE must
     * stay ascending and the same length as PY_STR, because the search indexes PY_STR with the
     * position it finds in PY_VALUE.
     */
    private static final int LAST_CODE = -10247;

    /**
     * Created eagerly at class load; since the constructor is not private, separately constructed
     * instances are also possible and behave the same.
     */
    private static CharacterParser characterParser = new CharacterParser();

    /**
     * Returns the same shared instance on every call.
     */
    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 单个字符的编码,不是GB2312双字节字符时返回0
     */
    private int getChsAscii(char ch) {
        try {
            // A character that does not encode to exactly one two-byte GB2312 code fails the
            // length check and yields 0, which convert then rejects.
            byte[] bytes = String.valueOf(ch).getBytes("GB2312");
            if (bytes.length == 2) {
                // Java bytes are signed, and in a GB2312 double-byte code both bytes have their
                // high bit set, so each byte is negative and adding 256 gives its unsigned value.
                // Example: bytes -64 and -1 become 192 and 255, and 256*192+255-65536 gives
                // -16129.
                int hightByte = 256 + bytes[0];
                int lowByte = 256 + bytes[1];
                // Subtracting 65536 makes every such code negative, which matches the signs used
                // in PY_VALUE.
                return (256 * hightByte + lowByte) - 256 * 256;
            }
        } catch (UnsupportedEncodingException e) {
            // Only reached if GB2312 is unsupported; in that case every character gets 0 and is
            // copied unchanged.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 单个字符的拼音,不是一级汉字时返回null
     */
    private String convert(char ch) {
        // The code is compared against the range first, so the search below only ever runs on
        // values that have a matching segment.
        int ascii = getChsAscii(ch);
        // 0, the value for an unusable character, is above LAST_CODE and so is rejected here as
        // well.
        if (ascii < FIRST_CODE || ascii > LAST_CODE) {
            return null;
        }
        // 找最后一个首字编码不大于ascii的拼音段
        int low = 0;
        // low starts at 0, which is always a valid answer because ascii is at least FIRST_CODE,
        // which equals PY_VALUE[0].
        int high = PY_VALUE.length - 1;
        while (low < high) {
            // mid rounds up so that setting low to mid always makes progress; rounding down would
            // loop forever once high is low + 1.
            int mid = (low + high + 1) / 2;
            // Example: for ascii -20300, with PY_VALUE starting -20319, -20317, -20304, -20295,
            // the search settles on index 2, the last entry not above -20300, and PY_STR[2] gives
            // "an".
            if (PY_VALUE[mid] <= ascii) {
                low = mid;
            } else {
                // PY_VALUE[mid] is above ascii, so mid and every later index are ruled out.
                high = mid - 1;
            }
        }
        // An exact hit on a segment start returns that segment, because the comparison above uses
        // <=.
        return PY_STR[low];
    }

    /**
     * 把字符串中的一级汉字转成拼音(小写,不带声调),其他字符原样保留,如"王者"->"wangzhe"
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char ch = chs.charAt(i);
            // ASCII characters skip the encoding step, since they would encode to a single byte
            // and be copied anyway; an empty input returns an empty string.
            String pinyin = ch < 128 ? null : convert(ch);
            if (pinyin == null) {
                buffer.append(ch);
            } else {
                buffer.append(pinyin);
            }
        }
        return buffer.toString();
    }
}
