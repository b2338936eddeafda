/*
 * Walks a result tree and stamps the currency symbol on every Goods and WinAward it reaches.
 */
package net.ellazo.bean;

/**
 * Puts the server currency symbol on the results that show amounts.
 */
public class CurrencyUtils {

    /** Sets symbol on goods and on the awards of a play; lists are walked item by item. */
    public static void setCurrencySymbol(Object target, String symbol) {
        // Iterable is tested first, so a list of goods or plays recurses item by item; null and
        // unknown types fall through untouched, and a play without awards is skipped.
        if (target instanceof Iterable) {
            for (Object item : (Iterable<?>) target) {
                setCurrencySymbol(item, symbol);
            }
        } else if (target instanceof Goods) {
            ((Goods) target).mCurrencySymbol = symbol;
        } else if (target instanceof SlotInfo && ((SlotInfo) target).awards != null) {
            setCurrencySymbol(((SlotInfo) target).awards, symbol);
        } else if (target instanceof WinAward) {
            ((WinAward) target).mCurrencySymbol = symbol;
        }
    }
}
