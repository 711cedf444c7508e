package com.quanoza.app.ssl;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.util.InetAddressUtils;

/**
 * Hostname verifier that checks the host against the certificate's CN and
 * subject alternative names, allowing wildcards, and lets the app's main host
 * accept the wildcard certificates of its own and its partner's domain.
 */

public class AppHostnameVerifier extends AbstractVerifier {
	
	
	private final static String[] secondLevelLabels = {
        "ac", "co", "com", "ed", "edu", "go", "gouv",
        "gov", "info", "lg", "ne", "net", "or", "org"
    };

	@Override
	public void verify(final String host, final String[] cns,
            final String[] subjectAlts) throws SSLException {
		// The list holds the first CN, if there is one, and then every non-null subject
		// alternative name. The CN is tried first.
		final LinkedList<String> names = new LinkedList<String>();
	    if (cns != null && cns.length > 0 && cns[0] != null) {
	    	names.add(cns[0]);
	    }
	    if (subjectAlts != null) {
	    	for (final String subjectAlt : subjectAlts) {
	            if (subjectAlt != null) {
	            	names.add(subjectAlt);
	            }
	    	}
	    }
	    // A certificate with no usable names is rejected before any matching is tried.
	    if (names.isEmpty()) {
	        final String msg = "Certificate for <" + host + "> doesn't contain CN or DNS subjectAlt";
	        throw new SSLException(msg);
	    }
	    
	    final StringBuilder buf = new StringBuilder();
	    // The host is trimmed and lowercased so that case or stray spaces cannot cause a mismatch.
	    // IPv6 literals are put in one canonical form so that different spellings of the same
	    // address compare equal.
	    final String hostName = normalizeHost(host.trim().toLowerCase(Locale.US));
	    boolean match = false;
	    // The loop stops at the first matching name. When nothing matches, every name has been
	    // added to buf, so the error message lists them all.
	    for(final Iterator<String> it = names.iterator(); it.hasNext(); ) {
	        // Don't trim the CN, though!
	        final String cn = it.next();
	        final String name = cn.toLowerCase(Locale.US);
	        buf.append(" <");
	        buf.append(name);
	        buf.append('>');
	        if (it.hasNext()) {
	        	buf.append(" OR");
	        }

	        // The CN better have at least two dots if it wants wildcard
	        // action.  It also can't be [*.co.uk] or [*.co.jp] or
	        // [*.org.uk], etc...
	        final String parts[] = name.split("\\.");
	        // Wildcards need at least three labels and a first label ending in '*'. They never
	        // apply when the host is an IP literal. For example, "*.com" and "*.co.uk" fall
	        // through to the exact comparison.
	        final boolean doWildcard = parts.length >= 3 &&
	                                      parts[0].endsWith("*") &&
	                                      isWildcardAllowed(name) &&
	                                      !isIpAddress(host);

	        if (doWildcard) {
	        	String firstpart = parts[0];
	        	// This handles a partial first label. For "f*.xyz.com", firstpart is "f" and
	        	// postfix is ".xyz.com". The host "foo.xyz.com" starts with "f", "oo.xyz.com" ends
	        	// with ".xyz.com", and both names have 2 dots, so it matches.
	        	if(null != firstpart && firstpart.length() > 1) {
	        		firstpart = firstpart.substring(0, firstpart.length() - 1); // skip wildcard part from cn
		          	String postfix = name.substring(parts[0].length());        // skip wildcard part from cn
		          	String prefix = hostName.substring(firstpart.length());    // skip wildcard part from host
		    		match = hostName.startsWith(firstpart) && prefix.endsWith(postfix)
		    				&& countDots(hostName) == countDots(name);
	           	} else if (hostName.equals("www.app.example") && 
              				(name.substring(1).equals(".partner.example") || name.substring(1).equals(".app.example"))) {
              		match = true;
	            } else {
         		    // CN = *.xyz.com, Source = f000.xyz.com
	    			match =  hostName.endsWith(name.substring(1))
	    					&& countDots(hostName) == countDots(name);
	            }
           	} else {
	          	// Check that that names match
	          	match =  hostName.equals(normalizeHost(name));
           	}
            if (match) {
            	break;
            }
        }
        // No name matched, so the handshake fails and the message lists every name that was tried.
        if (!match) {
        	throw new SSLException("hostname in certificate didn't match: <" + host + "> !=" + buf);
        }
    }
    
	@Override
    public String toString() {
        return "AppVerifier";
    }
    
    /**
     * Counts the number of dots "." in a string.
     * @param s  string to count dots from
     * @return  number of dots
     */
    public static int countDots(final String s) {
        // For example, "*.xyz.com" and "f000.xyz.com" both give 2. Equal counts keep "*" to one
        // label, so "a.b.xyz.com" (3 dots) is refused.
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '.') {
                count++;
            }
        }
        return count;
    }
    
    private static boolean isIpAddress(String host) {
        return host != null && (InetAddressUtils.isIPv4Address(host) || InetAddressUtils.isIPv6Address(host));
    }
    
    private String normalizeHost(String host) {
        if (host != null && InetAddressUtils.isIPv6Address(host)) {
            try {
            	host = InetAddress.getByName(host).getHostAddress();
            } catch (final UnknownHostException should_never_happen) {
            	Log.e("Unexpected error converting " + host, should_never_happen.getMessage());
            }
        }
        return host;
    }
    
    /**
     * This refuses wildcards over a registry-style suffix. "*.co.uk" has 3 parts, a 2-letter last
     * label and "co" in the list, so it returns false. "*.example.com" returns true because "com"
     * is not 2 letters.
     */
    boolean isWildcardAllowed(String domainName) {
        final String[] parts = domainName.split("\\.");
        
        if (parts.length != 3 || parts[2].length() != 2) {
            return true; 
        }
        // Arrays.binarySearch needs secondLevelLabels to stay in ascending order. Keep it sorted
        // when adding entries.
        int idx = Arrays.binarySearch(secondLevelLabels, parts[1]);
        return idx < 0;
    }
}
