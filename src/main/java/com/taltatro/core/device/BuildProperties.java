package com.taltatro.core.device;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The system build properties, read from /system/build.prop. Reading fails with an IOException
 * where that file cannot be read.
 */
public final class BuildProperties {
  private final Properties properties;

  private BuildProperties() throws IOException {
    properties = new Properties();
    FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
    try {
      properties.load(in);
    } finally {
      in.close();
    }
  }

  public static BuildProperties getInstance() throws IOException {
    return new BuildProperties();
  }

  /**
   * Returns null when the property is not set.
   */
  public String getProperty(String name) throws IOException {
    return properties.getProperty(name);
  }
}
