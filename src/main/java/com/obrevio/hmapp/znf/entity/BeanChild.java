/*
 * Adds a shebeihao S to BeanParent; its setS overloads the inherited setS(String), and getS still
 * returns the parent's String.
 */
package com.obrevio.hmapp.znf.entity;

public class BeanChild extends BeanParent{
    private shebeihao S;

    public void setS(shebeihao S) {
        this.S = S;
    }
}
