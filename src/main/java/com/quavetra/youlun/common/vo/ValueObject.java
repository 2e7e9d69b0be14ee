/*
 * Gives every subclass a toString that renders the object as fastjson JSON text.
 */
package com.quavetra.youlun.common.vo;

import com.alibaba.fastjson.JSON;

public abstract class ValueObject {
    
    @Override
    public String toString(){
        return JSON.toJSONString( this );
    }
}
