/*
 * Tells subscribers that the bank name and card changed; post builds the event and delivers it on
 * EventBus's default bus.
 */
package com.evtavik.skbapp.user.event;

import org.greenrobot.eventbus.EventBus;

public class UpdateBankEvent {
    private String bankName;
    private String bankCard;

    public UpdateBankEvent(String bankName, String bankCard) {
        this.bankName = bankName;
        this.bankCard = bankCard;
    }

    public static void post(String bankName, String bankCard) {
        EventBus.getDefault().post(new UpdateBankEvent(bankName, bankCard));
    }
}
