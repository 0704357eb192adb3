/*
 * Stands in for the Branch SDK 2.x (io.branch.referral.util.LinkProperties), a link service whose server
 * can't be had. The app sets no property.
 */
package io.branch.referral.util;

public class LinkProperties {
}
