package app.home.pages

/** A wallet page that shows the user's credit cards. */
interface CreditCardContract
