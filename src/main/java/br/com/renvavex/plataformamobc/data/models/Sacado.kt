/*
 * Holds seven nullable strings bound by @SerializedName to JSON keys spelled like the properties;
 * a Kotlin call that omits one gets an empty string.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

class Sacado(
    @SerializedName("Estado") val Estado: String? = "",
    @SerializedName("Cidade") val Cidade: String? = "",
    @SerializedName("Cep") val Cep: String? = "",
    @SerializedName("Bairro") val Bairro: String? = "",
    @SerializedName("Endereco") val Endereco: String? = "",
    @SerializedName("CpfOuCnpj") val CpfOuCnpj: String? = "",
    @SerializedName("Nome") val Nome: String? = ""
)
