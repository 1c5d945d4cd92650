package app.pricing

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Writes a part of a store price in the price's own currency format.
 */
object PriceFormatter {

    private val AMOUNT = Regex("\\d[\\d.,\\s\\u00A0]*\\d|\\d")

    /**
     * [ratio] of the price [priceAmountMicros] (millionths of the currency unit), written like
     * [formattedPrice] (its currency sign and decimal separator), e.g. "$9.99" at 0.2 gives "$2.00".
     */
    @JvmStatic
    fun formatPrice(formattedPrice: String, priceAmountMicros: Long, ratio: Float): String {
        val match = AMOUNT.find(formattedPrice) ?: return formattedPrice
        val digits = match.value
        val lastSep = digits.indexOfLast { it == '.' || it == ',' }
        val decimals = if (lastSep >= 0 && digits.length - lastSep - 1 in 1..2) digits.length - lastSep - 1 else 0
        val decimalSep = if (decimals > 0) digits[lastSep] else '.'
        val amount = BigDecimal(priceAmountMicros)
            .multiply(BigDecimal(ratio.toDouble()))
            .divide(BigDecimal(1_000_000), decimals, RoundingMode.HALF_UP)
        val text = amount.toPlainString().replace('.', decimalSep)
        return formattedPrice.replaceRange(match.range, text)
    }
}
