/*
 * Scans each incoming SMS for a standalone six-digit number and hands the first one found in each
 * message part to the listener. Nothing is stored, and if no listener has been set the match is
 * dropped.
 */
package com.galnelix.app5ksy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信接收者: 从收到的短信中取出6位验证码交给监听者
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    // 6位数字, 前后不能再连着数字
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    private MessageListener mMessageListener;

    public SMSBroadcastReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // pdus holds one entry per message part; a long SMS arrives split, so a code broken
            // across two parts is not found.
            Object[] pdus = (Object[]) bundle.get("pdus");
            // format tells createFromPdu whether the parts use 3GPP or 3GPP2 encoding.
            String format = bundle.getString("format");
            for (Object pdu : pdus) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu, format);
                String content = smsMessage.getMessageBody();
                Matcher matcher = CODE_PATTERN.matcher(content);
                // The listener is set only after the user asked for a code.
                if (matcher.find() && mMessageListener != null) {
                    // group() returns only the first match. Each part can trigger the listener at
                    // most once, but a multi-part message can call it once per part.
                    mMessageListener.onReceived(matcher.group());
                }
            }
        }
    }

    // 回调接口
    public interface MessageListener {
        void onReceived(String message);
    }

    /**
     * Passing null stops delivery without unregistering the receiver.
     */
    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.mMessageListener = messageListener;
    }
}
