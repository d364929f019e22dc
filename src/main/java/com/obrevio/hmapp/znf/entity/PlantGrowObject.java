/*
 * Plain holder of one reply: a code, a message and the list of stage names. Each field is read and
 * written through its own accessor with no checks, so any of them stays null until it is set.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.List;

/**
 * 作物生育期返回：生育期名称列表。
 */
public class PlantGrowObject {

    private String code;
    private String msg;
    /**
     * Named with a capital P, unlike code and msg. The setter stores the caller's list itself, so
     * later changes to that list show through the getter.
     */
    private List<String> PlantGrow;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getPlantGrow() {
        return PlantGrow;
    }

    public void setPlantGrow(List<String> plantGrow) {
        this.PlantGrow = plantGrow;
    }

}
