/*
 * Shows, hides and styles the system bars of a window in one of two ways fixed by the mode. Mode 0
 * sets legacy system UI visibility flags on the decor view and window flags, and handles the IME
 * through the holder's imeController; mode 1 calls the platform WindowInsetsController. In mode 1
 * the helper still keeps the window, and the styling methods use decor-view flags whenever that
 * window is non-null, falling back to the controller only when it is null. addSystemUiFlags and
 * clearSystemUiFlags are the shared read-modify-write steps on the decor view's visibility bits.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowInsetsHelper extends Objects2 {
   public final int mode;
   public final Window window;
   public final Object controller;

   public WindowInsetsHelper(Window window, ListenerHolder2 holder, int mode) {
      this.mode = mode;
      switch(mode) {
      case 1:
         // Mode 1 drives the bars through the platform insets controller
         this.controller = window.getInsetsController();
         this.window = window;
         break;
      default:
         this.window = window;
         // Other modes keep the holder, whose imeController shows and hides the keyboard.
         this.controller = holder;
      }

   }

   // Inset types: 1 = status bars, 2 = navigation bars, 8 = IME
   @Override
   public final void hideBars(int types) {
      int mode = this.mode;
      Object controller = this.controller;
      switch(mode) {
      case 0:
         // Walks the single-bit types from 1 to 512; only the status (1), navigation (2) and IME
         // (8) bits have an effect, and the rest are ignored.
         for(int type = 1; type <= 512; type <<= 1) {
            if((types & type) != 0) {
               if(type != 1) {
                  if(type != 2) {
                     if(type == 8) {
                        ((ImeController)((ListenerHolder2)controller).imeController).hide();
                     }
                  } else {
                     // 2 is SYSTEM_UI_FLAG_HIDE_NAVIGATION.
                     this.addSystemUiFlags(2);
                  }
               } else {
                  // 4 is SYSTEM_UI_FLAG_FULLSCREEN.
                  this.addSystemUiFlags(4);
               }
            }
         }

         return;
      // The controller is never asked to hide the IME: & -9 clears bit 8, so types 11 (status,
      // navigation, IME) becomes 3.
      default:
         ((WindowInsetsController)controller).hide(types & -9);
      }
   }

   @Override
   public void setLightNavigationBar(boolean light) {
      switch(this.mode) {
      case 1:
         Window window = this.window;
         // 16 is SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR on the decor view and
         // APPEARANCE_LIGHT_NAVIGATION_BARS on the controller.
         if(window != null) {
            if(light) {
               View decorView = window.getDecorView();
               decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            } else {
               this.clearSystemUiFlags(16);
            }
         } else {
            WindowInsetsController insetsController = (WindowInsetsController)this.controller;
            if(light) {
               insetsController.setSystemBarsAppearance(16, 16);
            } else {
               WindowInsetsHelperApi30.clearSystemBarsAppearance(insetsController, 16);
            }
         }
         return;
      // Mode 0 leaves the navigation bar appearance unchanged.
      default:
         return;
      }
   }

   @Override
   public void setLightStatusBar(boolean light) {
      int mode = this.mode;
      Window window = this.window;
      switch(mode) {
      case 0:
         if(light) {
            // A light status bar needs the window to draw the bar background, so
            // FLAG_TRANSLUCENT_STATUS is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // (Integer.MIN_VALUE) is set before SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (8192) is added.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            this.addSystemUiFlags(8192);
         } else {
            this.clearSystemUiFlags(8192);
         }

         return;
      default:
         if(window != null) {
            if(light) {
               View decorView = window.getDecorView();
               decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            } else {
               this.clearSystemUiFlags(8192);
            }
         } else {
            WindowInsetsController insetsController = (WindowInsetsController)this.controller;
            if(light) {
               // 8 is APPEARANCE_LIGHT_STATUS_BARS.
               insetsController.setSystemBarsAppearance(8, 8);
            } else {
               WindowInsetsHelperApi30.clearSystemBarsAppearance(insetsController, 8);
            }
         }
         return;
      }
   }

   @Override
   public void enforceContrast() {
      int mode = this.mode;
      Window window = this.window;
      switch(mode) {
      case 0:
         // Tags the decor view with 2 under a fixed key, then swaps SYSTEM_UI_FLAG_IMMERSIVE
         // (2048) for SYSTEM_UI_FLAG_IMMERSIVE_STICKY (4096), so bars swiped into view hide again
         // by themselves.
         window.getDecorView().setTag(356039078, Integer.valueOf(2));
         this.clearSystemUiFlags(2048);
         this.addSystemUiFlags(4096);
         return;
      default:
         if(window != null) {
            window.getDecorView().setTag(356039078, Integer.valueOf(2));
            this.clearSystemUiFlags(2048);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 4096);
         } else {
            // Without a window, the controller gets the behaviour set by setTransientBarsBehavior
            // instead.
            WindowInsetsHelperApi30.setTransientBarsBehavior((WindowInsetsController)this.controller);
         }
         return;
      }
   }

   @Override
   public final void showBars(int types) {
      int mode = this.mode;
      Object controller = this.controller;
      switch(mode) {
      case 0:
         for(int type = 1; type <= 512; type <<= 1) {
            if((types & type) != 0) {
               if(type != 1) {
                  if(type != 2) {
                     if(type == 8) {
                        ((ImeController)((ListenerHolder2)controller).imeController).show();
                     }
                  } else {
                     this.clearSystemUiFlags(2);
                  }
               } else {
                  this.clearSystemUiFlags(4);
                  // Showing the status bar also clears the window's FLAG_FULLSCREEN (1024), which
                  // would otherwise keep the bar hidden.
                  this.window.clearFlags(1024);
               }
            }
         }

         return;
      // As in hideBars, the IME bit is masked off before the controller call.
      default:
         ((WindowInsetsController)controller).show(types & -9);
      }
   }

   /**
    * Needs a non-null window; ORs the flags into the current visibility.
    */
   public void addSystemUiFlags(int flags) {
      View decorView = this.window.getDecorView();
      decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
   }

   public final void clearSystemUiFlags(int flags) {
      int mode = this.mode;
      View decorView;
      Window window;
      switch(mode) {
      case 0:
         window = this.window;
         decorView = window.getDecorView();
         // Clears only the given bits: flags 8192 on a visibility of 8196 leaves 4.
         decorView.setSystemUiVisibility(~flags & decorView.getSystemUiVisibility());
         break;
      default:
         window = this.window;
         decorView = window.getDecorView();
         decorView.setSystemUiVisibility(~flags & decorView.getSystemUiVisibility());
      }

   }
}
