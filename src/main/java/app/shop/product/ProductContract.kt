/*
 * Merges the product data source with the paged-bills, content and listing contracts into one
 * type.
 */
package app.shop.product

import app.bill.list.PagedBillsSource
import contracts.ContentView
import listing.ListingView

interface ProductContract : ProductDataSource, PagedBillsSource, ContentView, ListingView
