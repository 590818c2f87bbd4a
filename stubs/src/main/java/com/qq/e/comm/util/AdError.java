// Stand-in for GDT's AdError (plain stand-in): handed to onNoAD; nothing reads it.
package com.qq.e.comm.util;

public class AdError {
}
