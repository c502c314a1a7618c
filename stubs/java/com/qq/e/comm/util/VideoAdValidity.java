/* Stand-in for the GDT ad SDK's state of a loaded reward video. */
package com.qq.e.comm.util;

public enum VideoAdValidity {
	VALID, SHOWED, NONE_CACHE, OVERDUE
}
