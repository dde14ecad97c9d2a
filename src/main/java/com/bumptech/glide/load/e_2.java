/*
 * a returns a boolean for a source and options; b returns a Resource<Z> for a source at the given
 * width and height.
 */
package com.bumptech.glide.load;

import java.io.IOException;

import options.Options;

import resource.Resource;

public interface e_2<T, Z> {
  boolean a(T source, Options options) throws IOException;

  Resource<Z> b(T source, int width, int height, Options options) throws IOException;
}
