/*
 * Plain holder of one reply: a code, a message and the question types. Each field is stored as
 * given through its accessor with nothing checked, so it is null until set.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.List;

/**
 * 提问的问题类型列表返回。
 */
public class PutQuestionType {

    private String code;
    private String msg;
    /**
     * Capitalised, unlike code and msg. setQuestionTypes keeps the caller's list itself rather
     * than a copy.
     */
    private List<ForumTopicsType> QuestionTypes;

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

    public List<ForumTopicsType> getQuestionTypes() {
        return QuestionTypes;
    }

    public void setQuestionTypes(List<ForumTopicsType> questionTypes) {
        this.QuestionTypes = questionTypes;
    }

}
