/*
 * Produces text shown to the user. resolveTemplateValue turns an "@" placeholder into a
 * per-language key, and parseJsonToMap flattens a JSON object into string pairs. Five label
 * methods look up the lowercased language from TaskUtils.getLanguage in a table and fall back to
 * English. Each label table is rebuilt on every call, and any exception returns the English
 * default.
 */
package ad.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文本本地化器
 * 负责处理多语言文本解析、模板值解析、JSON解析等操作
 */
public class TextLocalizer {
    private static final TextLocalizer instance = new TextLocalizer();

    private TextLocalizer() {
    }

    public static TextLocalizer getInstance() {
        return instance;
    }

    /**
     * 解析模板值
     * 将模板中的占位符转换为实际文本
     *
     * @param texts  包含所有文本值的Map
     * @param originValue  原始模板值
     * @param lang  当前语言
     * @return 解析后的文本
     */
    public String resolveTemplateValue(Map<String, String> texts,
                                        String originValue,
                                        String lang) {
        // A value containing "@" anywhere loses every "@" and gets "_" plus the language appended;
        // e.g. "@title" with "de" looks up "title_de". A missing key returns null, and a null or
        // empty value comes back as it is.
        return !TextUtils.isEmpty(originValue) && originValue.contains("@")
                ? texts.get(originValue.replace("@", "") + "_" + lang)
                : originValue;
    }

    /**
     * 将JSON字符串解析为Map
     *
     * @param json JSON字符串
     * @return 解析后的Map，解析失败返回null
     */
    public Map<String, String> parseJsonToMap(String json) {
        // Returns null for a null or empty string, for an object without keys, or for text that
        // fails to parse. Otherwise each top-level value is read through optString, so numbers and
        // nested objects become their string form.
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                List<String> keys = TaskUtils.getJsonKeys(jsonObject);
                if (keys != null && keys.size() > 0) {
                    Map<String, String> data = new HashMap<>();
                    for (String key : keys) {
                        data.put(key, jsonObject.optString(key));
                    }
                    return data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取开始按钮文本（多语言）
     *
     * @return 开始按钮文本
     */
    public String getStartLabel() {
        String result = "Start";
        try {
            // A null language would throw on toLowerCase, and the catch turns that into the
            // English default; "en" returns before the table is built.
            String lang = TaskUtils.getLanguage().toLowerCase();
            if (lang.equals("en")) {
                return result;
            }
            
            Map<String, String> map = new HashMap<>();
            map.put("en", "Start");
            map.put("de", "Anfang");
            map.put("es", "comienzo");
            map.put("fr", "Démarrer");
            map.put("in", "Mulai");
            map.put("ja", "開始");
            map.put("ko", "스타트");
            map.put("pt", "Começar");
            map.put("ru", "Начало");
            map.put("zh", "开始");
            map.put("tw", "開始");
            map.put("hi", "शुरू करना");
            map.put("ar", "بدأ");
            map.put("af", "beginnen");
            map.put("th", "เริ่มต้น");
            map.put("vi", "Bắt đầu");
            map.put("it", "iniziare");
            map.put("ms", "Mulakan");
            map.put("tr", "başlamak");
            
            // A language missing from the table gives null here, so the English default is kept;
            // e.g. "sv" returns "Start".
            if (!TextUtils.isEmpty(map.get(lang))) {
                result = map.get(lang);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取“知道了”按钮文本（多语言）
     *
     * @return 按钮文本
     */
    public String getGotItLabel() {
        // This method has no early return for English, so the table is always built and "en" is
        // found in it with the same text.
        String result = "Got it!";
        try {
            String lang = TaskUtils.getLanguage().toLowerCase();
            Map<String, String> map = new HashMap<>();
            map.put("en", "Got it!");
            map.put("de", "Kenne es!");
            map.put("es", "Lo sabes!");
            map.put("fr", "Le savoir!");
            map.put("in", "Tahu itu!");
            map.put("ja", "それを知る!");
            map.put("ko", "그것을 아십시오!");
            map.put("pt", "Conheça!");
            map.put("ru", "Знать это!");
            map.put("zh", "知道了！");
            map.put("tw", "知道了！");
            map.put("hi", "समझ गया!");
            map.put("ar", "\u063a\u0648\u062a \u0625\u064a\u062a!");
            map.put("af", "Heb het!");
            map.put("th", "เข้าใจแล้ว!");
            map.put("vi", "Got it!");
            map.put("it", "Capito!");
            map.put("ms", "Got it!");
            map.put("tr", "Anladım!");
            
            // Unlisted languages keep "Got it!".
            if (!TextUtils.isEmpty(map.get(lang))) {
                result = map.get(lang);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取祝贺文本（多语言）
     *
     * @return 祝贺文本
     */
    public String getCongratulationsLabel() {
        // Same lookup as getStartLabel: English returns at once, listed languages get their entry,
        // and unlisted ones get the English default.
        String result = "Congratulations!";
        try {
            String lang = TaskUtils.getLanguage().toLowerCase();
            if (lang.equals("en")) {
                return result;
            }
            
            Map<String, String> map = new HashMap<>();
            map.put("en", "Congratulations!");
            map.put("de", "Herzlichen Glückwunsch!");
            map.put("es", "Felicidades!");
            map.put("fr", "Félicitations!");
            map.put("in", "Selamat!");
            map.put("ja", "おめでとう！");
            map.put("ko", "축하해!");
            map.put("pt", "Parabéns!");
            map.put("ru", "Поздравляем!");
            map.put("zh", "恭喜你！");
            map.put("tw", "恭喜你！");
            map.put("hi", "बधाई!");
            map.put("ar", "تهانينا!");
            map.put("af", "Gefeliciteerd!");
            map.put("th", "ขอแสดงความยินดี!");
            map.put("vi", "Xin chúc mừng!");
            map.put("it", "Complimenti!");
            map.put("ms", "Tahniah!");
            map.put("tr", "Tebrikler!");
            
            if (!TextUtils.isEmpty(map.get(lang))) {
                result = map.get(lang);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取赚取奖励文本（多语言）
     *
     * @return 赚取奖励文本
     */
    public String getEarnRewardsLabel() {
        // Same pattern again; the default covers English, unlisted languages and any exception.
        String result = "Earn rewards";
        try {
            String lang = TaskUtils.getLanguage().toLowerCase();
            if (lang.equals("en")) {
                return result;
            }
            
            Map<String, String> map = new HashMap<>();
            map.put("en", "Earn rewards");
            map.put("de", "Belohnt werden");
            map.put("es", "Ser recompensado");
            map.put("fr", "Soyez récompensé");
            map.put("in", "Mendapatkan imbalan");
            map.put("ja", "報酬を受ける");
            map.put("ko", "보상 받기");
            map.put("pt", "Seja recompensado");
            map.put("ru", "Получить вознаграждение");
            map.put("zh", "获得奖励");
            map.put("tw", "獲得獎勵");
            map.put("hi", "पुरस्कार प्राप्त करें");
            map.put("ar", "الحصول على مكافأة");
            map.put("af", "Wordt beloond");
            map.put("th", "รับรางวัล");
            map.put("vi", "Được khen thưởng");
            map.put("it", "Ricevi premiato");
            map.put("ms", "Dapatkan ganjaran");
            map.put("tr", "Ödüllendirilin");
            
            if (!TextUtils.isEmpty(map.get(lang))) {
                result = map.get(lang);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取赚取你的奖励文本（多语言）
     *
     * @return 赚取你的奖励文本
     */
    public String getEarnYourRewardLabel() {
        // Same pattern; every table key is a lowercase code, which is why the language is
        // lowercased first, so "DE" still finds the German text.
        String result = "Earn your Reward!";
        try {
            String lang = TaskUtils.getLanguage().toLowerCase();
            if (lang.equals("en")) {
                return result;
            }
            
            Map<String, String> map = new HashMap<>();
            map.put("en", "Earn your Reward!");
            map.put("de", "Verdiene deine Belohnung!");
            map.put("es", "Gane su recompensa!");
            map.put("fr", "Gagnez votre récompense!");
            map.put("in", "Dapatkan Reward Anda!");
            map.put("ja", "あなたの報酬を稼ぐ!");
            map.put("ko", "보상을 받으십시오.!");
            map.put("pt", "Ganhe sua recompensa!");
            map.put("ru", "Зарабатывайте награды!");
            map.put("zh", "赚取奖励！");
            map.put("tw", "賺取獎勵！");
            map.put("hi", "\u0915\u092e\u093e\u090f\u0901 \u092a\u0941\u0930\u0938\u094d\u0915\u093e\u0930\uff01");
            map.put("ar", "كسب المكافآت!");
            map.put("af", "Verdien beloningen!");
            map.put("th", "รับรางวัล!");
            map.put("vi", "Kiếm được phần thưởng!");
            map.put("it", "Guadagna premi!");
            map.put("ms", "Dapatkan ganjaran!");
            map.put("tr", "Ödüllerinizi kazanın!");
            
            if (!TextUtils.isEmpty(map.get(lang))) {
                result = map.get(lang);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
