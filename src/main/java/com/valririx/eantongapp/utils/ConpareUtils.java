/*
 * Orders SplashBean items so those with a nonzero totalCount come before those with zero. Two
 * items in the same group compare as equal, so a stable sort keeps their original order.
 */
package com.valririx.eantongapp.utils;

import com.valririx.eantongapp.bean.SplashBean;

import java.util.Comparator;

/**
 * desc:Comparator接口的实现类，实现排序
 */
public class ConpareUtils implements Comparator{
    @Override
    public int compare(Object lhs, Object rhs) {
        int result=0;
        SplashBean b1=(SplashBean) lhs;
        SplashBean b2=(SplashBean) rhs;
        if(b1.totalCount==0&&b2.totalCount!=0){
            result=1;

        }else if(b1.totalCount!=0&&b2.totalCount==0){
            result=-1;
        }
        return result;
    }

}
