package br.com.renvavex.plataformamobc.data.models

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far.
 */
class HeatMap
