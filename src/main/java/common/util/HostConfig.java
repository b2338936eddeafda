/*
 * Reads the domain string resource into an optional Uri and records whether that uri's host has
 * the shape of a dotted IPv4 address.
 */
package common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cs.bd.dalnetro.core.R;

import java.util.regex.Pattern;

/**
 * The host setting of the rewards server: the string cfg_commerce_custom_domain. uri is null when
 * the string is empty; isIp tells whether its host is an IPv4 address (then the uri is used as the
 * base URL as it stands).
 */
public class HostConfig {

    public static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    public final Uri uri;
    public final boolean isIp;

    public HostConfig(Uri uri) {
        this.uri = uri;
        this.isIp = uri != null && uri.getHost() != null && IPV4.matcher(uri.getHost()).matches();
    }

    public static HostConfig get(Context context) {
        String domain = context.getString(R.string.cfg_commerce_custom_domain);
        // Null or empty text gives a null uri, and isIp is then false; otherwise the text is
        // trimmed before parsing.
        return new HostConfig(TextUtils.isEmpty(domain) ? null : Uri.parse(domain.trim()));
    }
}
