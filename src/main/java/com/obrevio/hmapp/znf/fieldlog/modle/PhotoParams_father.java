/*
 * Pairs a string A with a PhotoParams instance N; getN returns that same instance, not a copy.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class PhotoParams_father {

     private String A;
     private PhotoParams N;

     public PhotoParams getN() {
          return N;
     }

     public void setN(PhotoParams N) {
          this.N = N;
     }

     public String getA() {
          return A;
     }

     public void setA(String A) {
          this.A = A;
     }
}
