/*
 * Holds one package's detail as a Serializable data holder, with static nested types for cities,
 * prices, visas and daily itinerary entries that the top-level fields point to. Data enters only
 * through the all-argument constructors or the setters and leaves through the matching getters; no
 * method computes, checks or converts anything. Counts, dates, prices and coordinates are kept as
 * String and the two flags as boxed Boolean, so any parsing and null handling falls to the caller.
 * Lists and nested objects are stored and returned by reference, so an instance shares state with
 * whoever passed them in.
 */
package com.quavetra.youlun.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization needs every object reachable at write time to be serializable; the nested
 * types here implement Serializable, but ship and cruise_line hold types defined elsewhere, and a
 * non-serializable value there makes the write throw NotSerializableException. No serialVersionUID
 * is declared, so the runtime computes one from the class shape, and adding, removing or retyping
 * a field makes bytes written earlier fail to read with InvalidClassException. Neither this class
 * nor its nested types override equals, hashCode or toString, so equality is by identity and
 * toString prints only the class name and hash, unlike ValueObject subclasses.
 */
public class PackageDetail implements Serializable {
    /**
     * Field names keep their underscores and each accessor appends the capitalised name after get
     * or set, so bean introspection sees properties named recommendation_info, departure_date and
     * so on, unchanged.
     */
    private String recommendation_info;
    private String subtitle;
    /**
     * This and the other date fields are plain strings with no format enforced; comparing them as
     * strings follows date order only when every value uses the same zero-padded, year-first
     * layout.
     */
    private String departure_date;
    /**
     * id and package_id are separate fields set separately; nothing in this class ties one to the
     * other.
     */
    private String package_id;
    private String sales_end_date;
    /**
     * Stored by reference: the constructor and setImages keep the caller's list itself, so later
     * changes to that list show up here, and getImages hands out that same object.
     */
    private List<String> images;
    /**
     * The type is nested in SingleTicketDetail, so this class depends on that model for its ship
     * data rather than defining its own.
     */
    private SingleTicketDetail.Ship ship;
    private String id;
    /**
     * nights and days are strings; Integer.parseInt on them throws NumberFormatException for an
     * empty, null or non-numeric value, so callers needing a number must guard the parse.
     */
    private String nights;
    private String package_type_value_formatted;
    private Cruises.Cruise.CruiseLine cruise_line;
    /**
     * Declared as ArrayList while the other collection fields are List, so the constructor and
     * setItineraries take only an ArrayList; a value whose static type is List, such as the result
     * of Arrays.asList, has to be copied into a new ArrayList first.
     */
    private ArrayList<Itinerary> itineraries;
    /**
     * A single package-level price string, separate from the per-cabin entries in prices; nothing
     * here keeps the two consistent.
     */
    private String price;
    private String additional_info;
    /**
     * recommended and bookable are boxed Boolean and may be null; a condition such as if
     * (getBookable()) unboxes and throws NullPointerException on null, whereas
     * Boolean.TRUE.equals(getBookable()) treats null as false.
     */
    private Boolean recommended;
    private String cancellation_policy;
    private Boolean bookable;
    private String sales_start_date;
    private List<Visa> visa;
    /**
     * Typed DepatureCity while return_city is City; the two nested classes carry the same four
     * fields but are unrelated types, so one cannot be assigned to the other without copying the
     * fields across.
     */
    private DepatureCity departure_city;
    /**
     * Holds the nested PackageDetail.Price, a different class from
     * SingleTicketDetail.Sailing.Price; code that imports both must qualify at least one.
     */
    private List<Price> prices;
    /**
     * Uses the same City type as return_city and Itinerary.cities, so one City object can appear
     * in several of these places at once.
     */
    private List<City> cities;
    private String visa_description;
    private String fee_description;
    private String name;
    private City return_city;
    /**
     * url and page_url are independent strings; neither is derived from the other here.
     */
    private String url;
    private String package_type;
    private String days;
    private String visa_delivery_deadline;
    private String return_date;
    private String page_url;
    private String booking_policy;

    /**
     * The only constructor takes all 33 fields in declaration order and assigns each directly,
     * with no null or format check; because most parameters are String, swapping two neighbours
     * still compiles, so call sites must follow this order exactly. Java deserialization does not
     * run it and restores the fields straight from the stream instead, and with no no-argument
     * constructor, code that builds objects through a default constructor cannot create this
     * class.
     */
    public PackageDetail(String recommendation_info, String subtitle, String departure_date, String package_id, String sales_end_date, List<String> images, SingleTicketDetail.Ship ship, String id, String nights, String package_type_value_formatted, Cruises.Cruise.CruiseLine cruise_line, ArrayList<Itinerary> itineraries, String price, String additional_info, Boolean recommended, String cancellation_policy, Boolean bookable, String sales_start_date, List<Visa> visa, DepatureCity departure_city, List<Price> prices, List<City> cities, String visa_description, String fee_description, String name, City return_city, String url, String package_type, String days, String visa_delivery_deadline, String return_date, String page_url, String booking_policy) {
        this.recommendation_info = recommendation_info;
        this.subtitle = subtitle;
        this.departure_date = departure_date;
        this.package_id = package_id;
        this.sales_end_date = sales_end_date;
        this.images = images;
        this.ship = ship;
        this.id = id;
        this.nights = nights;
        this.package_type_value_formatted = package_type_value_formatted;
        this.cruise_line = cruise_line;
        this.itineraries = itineraries;
        this.price = price;
        this.additional_info = additional_info;
        this.recommended = recommended;
        this.cancellation_policy = cancellation_policy;
        this.bookable = bookable;
        this.sales_start_date = sales_start_date;
        this.visa = visa;
        this.departure_city = departure_city;
        this.prices = prices;
        this.cities = cities;
        this.visa_description = visa_description;
        this.fee_description = fee_description;
        this.name = name;
        this.return_city = return_city;
        this.url = url;
        this.package_type = package_type;
        this.days = days;
        this.visa_delivery_deadline = visa_delivery_deadline;
        this.return_date = return_date;
        this.page_url = page_url;
        this.booking_policy = booking_policy;
    }

    public String getRecommendation_info() {
        return recommendation_info;
    }

    public void setRecommendation_info(String recommendation_info) {
        this.recommendation_info = recommendation_info;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDeparture_date() {
        return departure_date;
    }

    public void setDeparture_date(String departure_date) {
        this.departure_date = departure_date;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getSales_end_date() {
        return sales_end_date;
    }

    public void setSales_end_date(String sales_end_date) {
        this.sales_end_date = sales_end_date;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it edits this package.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Replaces the reference only; the list passed in is kept as given, and null is accepted.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public SingleTicketDetail.Ship getShip() {
        return ship;
    }

    public void setShip(SingleTicketDetail.Ship ship) {
        this.ship = ship;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNights() {
        return nights;
    }

    public void setNights(String nights) {
        this.nights = nights;
    }

    public String getPackage_type_value_formatted() {
        return package_type_value_formatted;
    }

    public void setPackage_type_value_formatted(String package_type_value_formatted) {
        this.package_type_value_formatted = package_type_value_formatted;
    }

    public Cruises.Cruise.CruiseLine getCruise_line() {
        return cruise_line;
    }

    public void setCruise_line(Cruises.Cruise.CruiseLine cruise_line) {
        this.cruise_line = cruise_line;
    }

    /**
     * Returns the stored ArrayList itself, so callers that add, remove or reorder days change this
     * package's itinerary directly.
     */
    public ArrayList<Itinerary> getItineraries() {
        return itineraries;
    }

    /**
     * Accepts null, after which getItineraries returns null and callers iterating over it throw
     * NullPointerException.
     */
    public void setItineraries(ArrayList<Itinerary> itineraries) {
        this.itineraries = itineraries;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(String additional_info) {
        this.additional_info = additional_info;
    }

    public Boolean getRecommended() {
        return recommended;
    }

    public void setRecommended(Boolean recommended) {
        this.recommended = recommended;
    }

    public String getCancellation_policy() {
        return cancellation_policy;
    }

    public void setCancellation_policy(String cancellation_policy) {
        this.cancellation_policy = cancellation_policy;
    }

    /**
     * Returns whatever was stored, null included, because the field is a boxed Boolean.
     */
    public Boolean getBookable() {
        return bookable;
    }

    public void setBookable(Boolean bookable) {
        this.bookable = bookable;
    }

    public String getSales_start_date() {
        return sales_start_date;
    }

    public void setSales_start_date(String sales_start_date) {
        this.sales_start_date = sales_start_date;
    }

    public List<Visa> getVisa() {
        return visa;
    }

    public void setVisa(List<Visa> visa) {
        this.visa = visa;
    }

    public DepatureCity getDeparture_city() {
        return departure_city;
    }

    public void setDeparture_city(DepatureCity departure_city) {
        this.departure_city = departure_city;
    }

    /**
     * Returns the stored list or null; walking each Price and then its package_availability
     * reaches every occupancy row held for this package.
     */
    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public String getVisa_description() {
        return visa_description;
    }

    public void setVisa_description(String visa_description) {
        this.visa_description = visa_description;
    }

    public String getFee_description() {
        return fee_description;
    }

    public void setFee_description(String fee_description) {
        this.fee_description = fee_description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public City getReturn_city() {
        return return_city;
    }

    public void setReturn_city(City return_city) {
        this.return_city = return_city;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getVisa_delivery_deadline() {
        return visa_delivery_deadline;
    }

    public void setVisa_delivery_deadline(String visa_delivery_deadline) {
        this.visa_delivery_deadline = visa_delivery_deadline;
    }

    public String getReturn_date() {
        return return_date;
    }

    public void setReturn_date(String return_date) {
        this.return_date = return_date;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getBooking_policy() {
        return booking_policy;
    }

    public void setBooking_policy(String booking_policy) {
        this.booking_policy = booking_policy;
    }

    /**
     * Static nested type, so an instance holds no reference to an enclosing PackageDetail and can
     * be built and serialized alone. Coordinates are strings; Double.parseDouble is needed before
     * any arithmetic and throws NumberFormatException on non-numeric text and NullPointerException
     * on null. With no equals override, two City objects with identical fields are unequal and a
     * HashSet keeps both.
     */
    public static class City implements Serializable{
        private String latitude;
        private String id;
        private String longitude;
        private String name;

        /**
         * Argument order is latitude, id, longitude, name, with id between the two coordinates;
         * all four are String, so passing longitude in the id slot compiles unnoticed.
         */
        public City(String latitude, String id, String longitude, String name) {
            this.latitude = latitude;
            this.id = id;
            this.longitude = longitude;
            this.name = name;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Static nested type holding one cabin's prices; it carries no hidden reference to an outer
     * PackageDetail and is a different class from SingleTicketDetail.Sailing.Price despite the
     * shared simple name.
     */
    public static class Price implements Serializable{
        private String id;
        private String cabin_type;
        private String cabin_name;
        private String cabin_grade;
        /**
         * The four occupancy price strings here are paired with four distributors_ fields below;
         * the class keeps both sets side by side and derives neither from the other.
         */
        private String first_second_adult_price;
        private String third_fourth_child_price;
        private String third_fourth_adult_price;
        private String single_occupancy_price;
        /**
         * Occupancy rows for this cabin, stored by reference like the other lists.
         */
        private List<PackageAvailability> package_availability;
        /**
         * occupancy_min and occupancy_max are strings, so comparing them as text misorders
         * multi-digit values: "10" sorts before "9". Parse them before any range check.
         */
        private String occupancy_min;
        private String occupancy_max;
        /**
         * Kept as given; nothing here adds up the amount values in package_availability to fill or
         * check it.
         */
        private String amount_sum;
        private String distributors_first_second_adult_price;
        private String distributors_third_fourth_child_price;
        private String distributors_third_fourth_adult_price;
        private String distributors_single_occupancy_price;

        /**
         * Sixteen parameters, fifteen of them String, in field declaration order, where the
         * third-and-fourth child price comes before the third-and-fourth adult price; a misplaced
         * price argument compiles and is stored without complaint.
         */
        public Price(String id, String cabin_type, String cabin_name, String cabin_grade, String first_second_adult_price, String third_fourth_child_price, String third_fourth_adult_price, String single_occupancy_price, List<PackageAvailability> package_availability, String occupancy_min, String occupancy_max, String amount_sum, String distributors_first_second_adult_price, String distributors_third_fourth_child_price, String distributors_third_fourth_adult_price, String distributors_single_occupancy_price) {
            this.id = id;
            this.cabin_type = cabin_type;
            this.cabin_name = cabin_name;
            this.cabin_grade = cabin_grade;
            this.first_second_adult_price = first_second_adult_price;
            this.third_fourth_child_price = third_fourth_child_price;
            this.third_fourth_adult_price = third_fourth_adult_price;
            this.single_occupancy_price = single_occupancy_price;
            this.package_availability = package_availability;
            this.occupancy_min = occupancy_min;
            this.occupancy_max = occupancy_max;
            this.amount_sum = amount_sum;
            this.distributors_first_second_adult_price = distributors_first_second_adult_price;
            this.distributors_third_fourth_child_price = distributors_third_fourth_child_price;
            this.distributors_third_fourth_adult_price = distributors_third_fourth_adult_price;
            this.distributors_single_occupancy_price = distributors_single_occupancy_price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCabin_type() {
            return cabin_type;
        }

        public void setCabin_type(String cabin_type) {
            this.cabin_type = cabin_type;
        }

        public String getCabin_name() {
            return cabin_name;
        }

        public void setCabin_name(String cabin_name) {
            this.cabin_name = cabin_name;
        }

        public String getCabin_grade() {
            return cabin_grade;
        }

        public void setCabin_grade(String cabin_grade) {
            this.cabin_grade = cabin_grade;
        }

        public String getFirst_second_adult_price() {
            return first_second_adult_price;
        }

        public void setFirst_second_adult_price(String first_second_adult_price) {
            this.first_second_adult_price = first_second_adult_price;
        }

        public String getThird_fourth_child_price() {
            return third_fourth_child_price;
        }

        public void setThird_fourth_child_price(String third_fourth_child_price) {
            this.third_fourth_child_price = third_fourth_child_price;
        }

        public String getThird_fourth_adult_price() {
            return third_fourth_adult_price;
        }

        public void setThird_fourth_adult_price(String third_fourth_adult_price) {
            this.third_fourth_adult_price = third_fourth_adult_price;
        }

        public String getSingle_occupancy_price() {
            return single_occupancy_price;
        }

        public void setSingle_occupancy_price(String single_occupancy_price) {
            this.single_occupancy_price = single_occupancy_price;
        }

        /**
         * Returns the stored list itself, or null if null was passed in.
         */
        public List<PackageAvailability> getPackage_availability() {
            return package_availability;
        }

        public void setPackage_availability(List<PackageAvailability> package_availability) {
            this.package_availability = package_availability;
        }

        public String getOccupancy_min() {
            return occupancy_min;
        }

        public void setOccupancy_min(String occupancy_min) {
            this.occupancy_min = occupancy_min;
        }

        public String getOccupancy_max() {
            return occupancy_max;
        }

        public void setOccupancy_max(String occupancy_max) {
            this.occupancy_max = occupancy_max;
        }

        public String getAmount_sum() {
            return amount_sum;
        }

        public void setAmount_sum(String amount_sum) {
            this.amount_sum = amount_sum;
        }

        public String getDistributors_first_second_adult_price() {
            return distributors_first_second_adult_price;
        }

        public void setDistributors_first_second_adult_price(String distributors_first_second_adult_price) {
            this.distributors_first_second_adult_price = distributors_first_second_adult_price;
        }

        public String getDistributors_third_fourth_child_price() {
            return distributors_third_fourth_child_price;
        }

        public void setDistributors_third_fourth_child_price(String distributors_third_fourth_child_price) {
            this.distributors_third_fourth_child_price = distributors_third_fourth_child_price;
        }

        public String getDistributors_third_fourth_adult_price() {
            return distributors_third_fourth_adult_price;
        }

        public void setDistributors_third_fourth_adult_price(String distributors_third_fourth_adult_price) {
            this.distributors_third_fourth_adult_price = distributors_third_fourth_adult_price;
        }

        public String getDistributors_single_occupancy_price() {
            return distributors_single_occupancy_price;
        }

        public void setDistributors_single_occupancy_price(String distributors_single_occupancy_price) {
            this.distributors_single_occupancy_price = distributors_single_occupancy_price;
        }

        /**
         * Pairs a raw occupancy string with its occupancy_formatted form and an amount; the two
         * occupancy fields are set independently, so after one setter call they can disagree.
         */
        public static class PackageAvailability implements Serializable{
            private String occupancy;
            private String occupancy_formatted;
            private String amount;

            public PackageAvailability(String occupancy, String occupancy_formatted, String amount) {
                this.occupancy = occupancy;
                this.occupancy_formatted = occupancy_formatted;
                this.amount = amount;
            }

            public String getOccupancy() {
                return occupancy;
            }

            public void setOccupancy(String occupancy) {
                this.occupancy = occupancy;
            }

            public String getOccupancy_formatted() {
                return occupancy_formatted;
            }

            public void setOccupancy_formatted(String occupancy_formatted) {
                this.occupancy_formatted = occupancy_formatted;
            }

            /**
             * A string; new BigDecimal(getAmount()) keeps decimal digits exactly where parsing to
             * double can round, and it throws NumberFormatException on text that is not a number.
             */
            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }

    /**
     * Field-for-field the same as City yet a separate class, so code handling both departure and
     * return cities needs either two overloads or a copy into one type.
     */
    public static class DepatureCity implements Serializable{
        private String latitude;
        private String id;
        private String longitude;
        private String name;

        /**
         * Same argument order as the City constructor: latitude, id, longitude, name.
         */
        public DepatureCity(String latitude, String id, String longitude, String name) {
            this.latitude = latitude;
            this.id = id;
            this.longitude = longitude;
            this.name = name;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Four strings stored as given; code2 and code3 are separate fields, and nothing here checks
     * their length or content.
     */
    public static class Visa implements Serializable{
        private String code2;
        private String code3;
        private String id;
        private String name;

        /**
         * Argument order is code2, code3, id, name; all String, so a swap compiles.
         */
        public Visa(String code2, String code3, String id, String name) {
            this.code2 = code2;
            this.code3 = code3;
            this.id = id;
            this.name = name;
        }

        public String getCode2() {
            return code2;
        }

        public void setCode2(String code2) {
            this.code2 = code2;
        }

        public String getCode3() {
            return code3;
        }

        public void setCode3(String code3) {
            this.code3 = code3;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One day entry in itineraries; day_number is a string, so sorting by it as text puts "10"
     * ahead of "2", and list order is whatever the caller supplied.
     */
    public static class Itinerary implements Serializable{
        private String day_number;
        private String dining_info;
        private List<Transportation> transportations;
        private String hotel_info;
        private String description;
        /**
         * has_hotel is a boxed Boolean but has_dining below is a String, so the two flags need
         * different checks: a null test before unboxing for one, string comparison for the other.
         */
        private Boolean has_hotel;
        private String hotel;
        private String has_dining;
        private String dining;
        private List<String> images;
        /**
         * Reuses the outer City type, so Itinerary depends on PackageDetail.City, and moving
         * either class out means moving both.
         */
        private List<City> cities;
        private String id;


        /**
         * Twelve parameters in field order; transportations, images and cities are stored as the
         * caller's own lists.
         */
        public Itinerary(String day_number, String dining_info, List<Transportation> transportations, String hotel_info, String description, Boolean has_hotel, String hotel, String has_dining, String dining, List<String> images, List<City> cities, String id) {
            this.day_number = day_number;
            this.dining_info = dining_info;
            this.transportations = transportations;
            this.hotel_info = hotel_info;
            this.description = description;
            this.has_hotel = has_hotel;
            this.hotel = hotel;
            this.has_dining = has_dining;
            this.dining = dining;
            this.images = images;
            this.cities = cities;
            this.id = id;
        }

        public String getDay_number() {
            return day_number;
        }

        public void setDay_number(String day_number) {
            this.day_number = day_number;
        }

        public String getDining_info() {
            return dining_info;
        }

        public void setDining_info(String dining_info) {
            this.dining_info = dining_info;
        }

        /**
         * Returns the stored list, which is null if the constructor or setter received null.
         */
        public List<Transportation> getTransportations() {
            return transportations;
        }

        public void setTransportations(List<Transportation> transportations) {
            this.transportations = transportations;
        }

        public String getHotel_info() {
            return hotel_info;
        }

        public void setHotel_info(String hotel_info) {
            this.hotel_info = hotel_info;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Boolean getHas_hotel() {
            return has_hotel;
        }

        public void setHas_hotel(Boolean has_hotel) {
            this.has_hotel = has_hotel;
        }

        public String getHotel() {
            return hotel;
        }

        public void setHotel(String hotel) {
            this.hotel = hotel;
        }

        public String getHas_dining() {
            return has_dining;
        }

        public void setHas_dining(String has_dining) {
            this.has_dining = has_dining;
        }

        public String getDining() {
            return dining;
        }

        public void setDining(String dining) {
            this.dining = dining;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<City> getCities() {
            return cities;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Static nested in Itinerary, so outside code names it Itinerary.Transportation and can
         * create one without any Itinerary instance; its three strings are stored unchecked.
         */
        public static class Transportation implements Serializable{
            private String transportation_type;
            private String id;
            private String name;

            public Transportation(String transportation_type, String id, String name) {
                this.transportation_type = transportation_type;
                this.id = id;
                this.name = name;
            }

            public String getTransportation_type() {
                return transportation_type;
            }

            public void setTransportation_type(String transportation_type) {
                this.transportation_type = transportation_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

    }
}
