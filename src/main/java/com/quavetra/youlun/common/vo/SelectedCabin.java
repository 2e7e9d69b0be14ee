package com.quavetra.youlun.common.vo;

import com.quavetra.youlun.common.data.SailingsSerializable;
import com.quavetra.youlun.domain.SingleTicketDetail;

import java.util.Observable;

/** 这个类用来记录被使用者选中的那个船舱的价格信息 */
public class SelectedCabin extends Observable {
    
    private SingleTicketDetail.Sailing.Price priceInfo;
    private SailingsSerializable.SailingInfo sailingInfo;
    
    public void setCabin( SingleTicketDetail.Sailing.Price priceInfo, SailingsSerializable.SailingInfo sailingInfo ){
        this.priceInfo = priceInfo;
        this.sailingInfo = sailingInfo;
        
        // Both fields are set before this call, so getters read inside update() see the new cabin;
        // observers receive null as the argument. setChanged() serves a java.util that reads its
        // own flag rather than hasChanged().
        this.setChanged();
        this.notifyObservers();
    }
    
    public SailingsSerializable.SailingInfo getSailingInfo(){ return sailingInfo; }
    public SingleTicketDetail.Sailing.Price getPriceInfo(){ return priceInfo; }
    
    // 始终返回 true，使每次 notifyObservers() 都会通知观察者
    @Override
    public boolean hasChanged() {
        return true;
    }
}
