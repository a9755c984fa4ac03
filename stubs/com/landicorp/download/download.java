// Stand-in for the reader vendor's firmware download SDK (no registry serves it); the app only
// creates it.
package com.landicorp.download;

public class download {
}
