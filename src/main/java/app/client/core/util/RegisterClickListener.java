/*
 * Runs when the user confirms a registration dialog. It splits the entered code into a
 * six-character key and an optional expiry suffix, rejects expired codes, and then compares the
 * key with a fingerprint of the shown machine code. On a match it stores results through
 * ConfigStore and shows a dialog handled by ActivationSuccessListener; on a mismatch it shows a
 * dialog whose button goes to ExitClickListener. Every message, title and config key comes from
 * StringDecoder.
 */
package app.client.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import calvilia.agcdabfdeim.cfidehheecn.webui.ConfigStore;
import app.browser.ui.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

class RegisterClickListener implements DialogInterface.OnClickListener {
    final EditText registCodeView;
    final Activity context;
    final EditText  machineCodeView;
    final String keyCode;
    RegisterClickListener(EditText registCodeView, Activity context,EditText machineCodeView, String keyCode){
        this.registCodeView=registCodeView;
        this.context=context;
        this.machineCodeView=machineCodeView;
        this.keyCode=keyCode;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The code is trimmed so that surrounding spaces do not change the length test below.
        String rc = registCodeView.getText().toString().trim();
        int len = rc.length();
        String s3,s4,s5;
        s3=StringDecoder.decodeField("");
        s4=StringDecoder.decodeField("");
        s5=StringDecoder.decodeField("");
        String s;
        // Codes longer than six characters carry an expiry part. For example, a 10-character code
        // gives its first 6 characters as the key and its last 4 to RegisterUtils.getFinalDate.
        // Codes of six characters or fewer are used whole and get no expiry.
        if(len>6) {
            String rdate = rc.substring(6);
            rc=rc.substring(0,6);
            Date expire = RegisterUtils.getFinalDate(rdate);
            // An expiry at or before the current time stops the process before the key is
            // compared. This dialog's button only dismisses, through DismissClickListener.
            if (expire.compareTo(new Date()) <= 0) {
                AlertDialog dl = new AlertDialog.Builder(context).create();
                dl.setMessage(s3);
                dl.setTitle(s5);
                dl.setCancelable(false);
                dl.setButton(DialogInterface.BUTTON_NEGATIVE, s4, new DismissClickListener(this));
                dl.show();
                return;
            }
            ConfigStore.setConfig(context, StringDecoder.decodeField(""), expire.toString());
            // The success message embeds the expiry, formatted with a decoded date pattern.
            // Without an expiry part a fixed message is used instead.
            s = StringDecoder.decodeField("")+new SimpleDateFormat(StringDecoder.decodeField("")).format(expire)+StringDecoder.decodeField("");
        }else{
            s=StringDecoder.decodeField("");
        }//判断是否到期

        String s1 = machineCodeView.getText().toString();
        // The fingerprint is built from the machine code text and keyCode. It must equal the
        // six-character key exactly, with a case-sensitive comparison.
        String finger = RegisterUtils.getFingerPrint(s1, keyCode);
        if(finger.equals(rc)){
            // On a match, an activation flag and the id from RegisterUtils.getUniqueId are stored
            // under decoded keys.
            ConfigStore.setConfig(context, StringDecoder.decodeField(""), StringDecoder.decodeField(""));
            //保存激活结果
            ConfigStore.setConfig(context,StringDecoder.decodeField(""),RegisterUtils.getUniqueId(context));
            //保存机器码
            AlertDialog dl = new AlertDialog.Builder(context).create();
            dl.setMessage(s);
            dl.setTitle(s5);
            // Every dialog here is non-cancelable, so it can only be closed through its button
            // listener.
            dl.setCancelable(false);

            dl.setButton(DialogInterface.BUTTON_NEGATIVE,s4,new ActivationSuccessListener(this));
            dl.show();
        }else{
            AlertDialog d = new AlertDialog.Builder(context).create();
            d.setMessage(s3);
            d.setTitle(s5);
            d.setCancelable(false);

            d.setButton(DialogInterface.BUTTON_NEGATIVE,s4,new ExitClickListener(this));
            d.show();
        }

    }
}
