package app.transfer

import app.network.BarcodeResult

/** The answer of submitting a product's details to the server: its response, or the failure. */
interface ResultCallback : BarcodeResult
