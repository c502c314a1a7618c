/* Stand-in for the GDT ad SDK's download confirmation listener; the stand-in ads download nothing. */
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
