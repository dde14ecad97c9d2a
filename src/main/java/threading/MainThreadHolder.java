/*
 * Keeps the listener passed to its constructor, which also creates a Handler on the main looper.
 */
package threading;

import a2.h_2;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.b_2;

import z1.e_2;

public final class MainThreadHolder {
  private final e_2 listener;

  public MainThreadHolder(h_2 scheduler, e_2 listener, b_2 key) {
    new Handler(Looper.getMainLooper());
    this.listener = listener;
  }
}
