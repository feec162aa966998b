package app.device;

import util.PinyinUtil;

/**
 * The letter a contact list groups a name under: the first letter of its pinyin, or "#".
 */
public class PermissionDialog {

    public static String getFirstLetter(String name) {
        String pinyin = PinyinUtil.getPinyin(name);
        if (pinyin.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
