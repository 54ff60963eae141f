package app.contacts

/**
 * The favourite-position DAO as the database's converter map and RoomTypeConverters name it;
 * ContactRecordDao is that DAO. Nothing of it is called, so it declares nothing.
 */
interface FavContactPositionDao
