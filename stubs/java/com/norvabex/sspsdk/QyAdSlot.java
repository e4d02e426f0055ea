// Stand-in for the QY SSP ad SDK's QyAdSlot: a type in its interfaces, no members called.
package com.norvabex.sspsdk;

public class QyAdSlot {
}
