/*
 * Puts an activity behind a registration dialog that shows a per-device code. show first reads
 * stored config: a stored date at or before now opens a blocking dialog and returns, and a later
 * date only shows a toast. A stored flag together with a stored code equal to this device's code
 * skips registration. Otherwise showRegister builds a non-cancelable dialog whose fields go to
 * RegisterClickListener. Device codes and fingerprints are the first six hex digits of a digest,
 * and hexDecode with getFinalDate turns a hex day count into a date offset from a base date.
 */
package app.client.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.ui.StringDecoder;
import calvilia.agcdabfdeim.cfidehheecn.webui.ConfigStore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class RegisterUtils {
    /**
     * This is false as declared. When true, show skips every stored-state check, and showRegister
     * fills the code field with a random 10-character string instead of the device code.
     */
    private static boolean isShowEveryTime = false;

    public static void show(Activity activity, String url, String key) {
        if(!isShowEveryTime){
            String dateKey = StringDecoder.decodeField("");
            // An empty stored value means there is no date, so the date checks are skipped.
            // Otherwise the text is parsed with the Date(String) constructor.
            Date date = ConfigStore.getConfig(activity, dateKey, "").equals("") ? null : new Date(ConfigStore.getConfig(activity, dateKey, ""));
            if (date != null) {
                Date current = new Date();
                // compareTo <= 0 means the stored date is now or earlier. The non-cancelable
                // dialog is shown, and the return skips the registration dialog. A later date only
                // toasts the formatted date, then continues to the checks below.
                if (date.compareTo(current) <= 0) {
                    AlertDialog ad = new AlertDialog.Builder(activity).create();
                    ad.setMessage(StringDecoder.decodeField(""));
                    ad.setTitle(StringDecoder.decodeField(""));
                    ad.setCancelable(false);
                    ad.setButton(DialogInterface.BUTTON_NEGATIVE, StringDecoder.decodeField(""), new ExpiredDialogListener(activity, url, key));
                    ad.show();
                    return;
                } else {
                    Toast.makeText(activity, new StringBuilder(StringDecoder.decodeField(""))
                            .append(new SimpleDateFormat(StringDecoder.decodeField("")).format(date))
                            .append(StringDecoder.decodeField(""))
                            .toString(), Toast.LENGTH_LONG).show();
                }
            }

            // Registration is skipped only when both checks hold: the stored flag equals its
            // decoded expected value, and the stored code equals getUniqueId for this device.
            if (ConfigStore.getConfig(activity, StringDecoder.decodeField(""), "").equals(StringDecoder.decodeField(""))) {
                if (ConfigStore.getConfig(activity, StringDecoder.decodeField(""), "").equals(getUniqueId(activity))) {
                    return;
                }
            }
        }
        showRegister(activity, url, key);
    }


    /**
     * Adds views top to bottom: a hint prefixed with url, a label, the device code field, a
     * register hint and the input field. The positive button passes the input, the activity, the
     * code field and key to RegisterClickListener. The negative button uses CancelClickListener.
     */
    static void showRegister(Activity activity, String url, String key) {

        LinearLayout registerLayout = new LinearLayout(activity);
        TextView uidHint = new TextView(activity);
        uidHint.setText(url+ StringDecoder.decodeField(""));
        registerLayout.addView(uidHint);
        TextView uidTV = new TextView(activity);
        uidTV.setText(StringDecoder.decodeField(""));
        registerLayout.addView(uidTV);
        EditText uid = new EditText(activity);
        uid.setText(isShowEveryTime? getRandomString(10):getUniqueId(activity));
        ViewGroup.LayoutParams lp02 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        uid.setLayoutParams(lp02);
        // TYPE_NULL together with a null key listener blocks typing. setTextIsSelectable still
        // lets the user select and copy the code, and clicks go to TextClickListener.
        uid.setInputType(InputType.TYPE_NULL);
        uid.setKeyListener(null);
        uid.setTextIsSelectable(true);
        uid.setOnClickListener(new TextClickListener(activity, uid));

        registerLayout.addView(uid);

        TextView registerHint = new TextView(activity);
        registerHint.setText(StringDecoder.decodeField(""));
        registerLayout.addView(registerHint);
        EditText register = new EditText(activity);
        RegisterClickListener stex = new RegisterClickListener(register, activity, uid, key);
        ViewGroup.LayoutParams lp03 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        register.setLayoutParams(lp03);
        registerLayout.addView(register);

        registerLayout.setOrientation(LinearLayout.VERTICAL);
        registerLayout.setPadding(10, 10, 10, 10);
        AlertDialog ad = new AlertDialog.Builder(activity).create();
        ad.setTitle(StringDecoder.decodeField(""));
        ad.setView(registerLayout);
        ad.setButton(DialogInterface.BUTTON_POSITIVE, StringDecoder.decodeField(""), stex);
        ad.setButton(DialogInterface.BUTTON_NEGATIVE, StringDecoder.decodeField(""), new CancelClickListener(activity));
        // Not cancelable, so back and touches outside do not dismiss it. Key events are handed to
        // DialogKeyListener.
        ad.setCancelable(false);
        ad.setOnKeyListener(new DialogKeyListener());
        ad.show();
    }

    /**
     * Parses str as hex and returns the value divided by 23 only when it divides evenly, otherwise
     * -1. For example, "2e" is 46 and gives 2. "2f" is 47 and gives -1, as does non-hex input or a
     * value beyond int range.
     */
    public static int hexDecode(String str) {
        try {
            int decodeValue = Integer.parseInt(str,16);
            if (decodeValue % 23 == 0) {
                return decodeValue/ 23;
            }else{
                return -1;
            }

        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Each of the length characters comes from a decoded alphabet at an index from nextInt(9),
     * which is 0 to 8. Only the first nine characters can appear.
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(9);
            sb.append(StringDecoder.decodeField("")
                    .charAt(number));
        }
        return sb.toString();
    }

    /**
     * Adds hexDecode(dayStr) days to a base date parsed from a decoded string. An invalid dayStr
     * decodes to -1, which moves the result one day before the base instead of failing.
     */
    public static Date getFinalDate(String dayStr) {
        Calendar c = Calendar.getInstance();
        Date baseDate = new Date(StringDecoder.decodeField(""));
        c.setTime(baseDate);
        c.add(Calendar.DAY_OF_YEAR, hexDecode(dayStr));
        return c.getTime();
    }

    /**
     * Hashes key followed by url and keeps the first six hex digits. Returns null when getMD5Hex
     * throws NoSuchAlgorithmException.
     */
    public static String getFingerPrint(String key, String url) {
        String uid = key + url;
        try {
            return getMD5Hex(uid).substring(0, 6);
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hashes the bytes of bind in the platform default charset and returns the digest as lowercase
     * hex, two digits per byte.
     */
    public static String getMD5Hex(String bind) throws NoSuchAlgorithmException {
        MessageDigest MD5 = MessageDigest.getInstance("");
        MD5.update(bind.getBytes());
        return convertByteToHex(MD5.digest());
    }

    private static String convertByteToHex(byte byteData[]) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < byteData.length; i++) {
            // Adding 0x100 gives every byte three hex digits, and substring(1) drops the leading 1
            // to leave a zero-padded pair. For example, 0x0a becomes 0x10a, then "10a", then "0a".
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * Appends Build.SERIAL to the secure setting read with a decoded name. A null setting becomes
     * the text "null" through concatenation. Returns the first six hex digits of toMD5, or the raw
     * concatenation if the algorithm lookup throws.
     */
    public static String getUniqueId(Context context) {
        String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), StringDecoder.decodeField(""));
        String id = androidId + Build.SERIAL;

        try {
            return toMD5(id).substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Gives the same lowercase two-digits-per-byte hex as getMD5Hex. Padding is done by checking
     * the length instead of adding 0x100.
     */
    private static String toMD5(String text) throws NoSuchAlgorithmException {
        //获取摘要器 MessageDiguest
        MessageDigest messageDigest = null;
        messageDigest = MessageDigest.getInstance("");
        //通过摘要器对字符串的二进制字节数组进行hash计算
        byte[] digest = messageDigest.digest(text.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            //循环每个字符 将计算结果转化为正整数;
            int digestInt = digest[i] & 0xff;
            //将10进制转化为较短的16进制
            String hexString = Integer.toHexString(digestInt);
            //转化结果如果是个位数会省略0,因此判断并补0
            if (hexString.length() < 2) {
                sb.append(0);
            }
            //将循环结果添加到缓冲区
            sb.append(hexString);
        }
        //返回整个结果
        return sb.toString();

    }

}
