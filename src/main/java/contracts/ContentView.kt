/*
 * Adds nothing to ProductDataSource beyond its own type name.
 */
package contracts

import app.shop.product.ProductDataSource

interface ContentView : ProductDataSource
