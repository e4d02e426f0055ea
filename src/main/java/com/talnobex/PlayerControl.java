/*
 * Contract for a player: prepare, play, pause, destroy, and query readiness and state.
 */
package com.talnobex;

public interface PlayerControl {

   void prepare();

   void play();
   void pause();
   //销毁
   void destroy();
   boolean isReady();
   int getState();
   interface Listener {
   }
}
