package targets

/** The star row of the rate dialog, animated after the dialog shows. */
typealias RateTarget = rating.StarRatingHelper
